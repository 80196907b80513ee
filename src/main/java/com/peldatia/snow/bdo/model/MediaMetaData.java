/*
 * Holds per-item media settings (message type, play time, sticker, filter, effect flags and camera
 * values) and moves them between Android components as a Parcelable. An instance is filled in one
 * of four ways: copied from a StoryItemModel by applyStoryItem, set field by field through the
 * public setters, assembled by the nested builder through the full-argument constructor, or
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor share one fixed field order, so
 * the two must change together. Defaults depend on the path: the no-argument and model
 * constructors keep the field initialisers, while the builder starts from plain Java zero values.
 */
package com.peldatia.snow.bdo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.database.model.StoryItemModel;
import com.snowcorp.snow.camera.CameraConstants;

import java.util.Collections;
import java.util.List;

public class MediaMetaData implements Parcelable {
    /**
     * Android looks up this static CREATOR to unparcel instances; createFromParcel delegates to
     * the Parcel constructor, so it reads exactly what writeToParcel wrote.
     */
    public static final Creator<MediaMetaData> CREATOR = new Creator<MediaMetaData>() {
        @Override
        public MediaMetaData createFromParcel(Parcel in) {
            return new MediaMetaData(in);
        }

        @Override
        public MediaMetaData[] newArray(int size) {
            return new MediaMetaData[size];
        }
    };
    private int messageType;
    private int playTime;
    private boolean audio;
    private boolean infinite;
    private boolean animation;
    private String stickerPackId;
    private String stickerId;
    private int sourceType;
    private String filterType;
    private String postFilterType;
    private String textType;
    private boolean doodle;
    private boolean mosaic;
    private boolean nightMode;
    private boolean gifMode;
    private boolean smallerFace;
    /**
     * Starts as Collections.emptyList(), which is immutable, so adding to the list returned by
     * getEmojiIds throws UnsupportedOperationException until a setter or the parcel path replaces
     * it.
     */
    private List<String> emojiIds = Collections.emptyList();
    private String bokehId;
    private String bokehPackId;
    /**
     * Has the same immutable empty default as emojiIds; applyStoryItem replaces it only when the
     * model's brush string is non-empty.
     */
    private List<String> brushIds = Collections.emptyList();
    private long sourceDatetime;
    /**
     * Defaults to the 16:9 ratio's type code; applyStoryItem overwrites it with the model's value,
     * and instances made by the builder start at 0 instead unless its setter is called.
     */
    private int cameraRatio = CameraConstants.CameraRatio.RATIO_16_9.getType();
    /**
     * The three strength fields start at -1 on the no-argument and StoryItemModel paths, neither
     * of which assigns them; the builder passes 0 unless its matching setter is called.
     */
    private int stickerStrength = -1;
    private int filterStrength = -1;
    private int smoothingStrength = -1;
    private boolean front;
    /**
     * Starts at 1 here; applyStoryItem leaves it unchanged, while the builder's own default is 0.
     */
    private int cameraSpeed = 1;

    /**
     * Leaves every field at its initialiser: empty immutable lists, the 16:9 ratio code, strengths
     * of -1, a speed of 1, and zero, false or null for everything else.
     */
    public MediaMetaData() {}

    /**
     * Copies the persisted story item through applyStoryItem; fields the model does not supply
     * keep the initialiser defaults listed on the fields.
     */
    public MediaMetaData(StoryItemModel model) {
        applyStoryItem(model);
    }

    /**
     * Assigns every field directly, with the two lists stored by reference, so later changes to
     * the caller's lists show through the getters; within this class, builder.build is the only
     * caller.
     */
    public MediaMetaData(int messageType, int playTime, boolean audio, boolean infinite, boolean animation, String stickerPackId, String stickerId, int sourceType,
                         String filterType, String postFilterType, String textType, boolean doodle, boolean mosaic, boolean nightMode, boolean gifMode,
                         boolean smallerFace, List<String> emojiIds, String bokehId, String bokehPackId, List<String> brushIds, long sourceDatetime, int cameraRatio,
                         int stickerStrength, int filterStrength, int smoothingStrength, boolean front, int cameraSpeed) {
        this.messageType = messageType;
        this.playTime = playTime;
        this.audio = audio;
        this.infinite = infinite;
        this.animation = animation;
        this.stickerPackId = stickerPackId;
        this.stickerId = stickerId;
        this.sourceType = sourceType;
        this.filterType = filterType;
        this.postFilterType = postFilterType;
        this.textType = textType;
        this.doodle = doodle;
        this.mosaic = mosaic;
        this.nightMode = nightMode;
        this.gifMode = gifMode;
        this.smallerFace = smallerFace;
        this.emojiIds = emojiIds;
        this.bokehId = bokehId;
        this.bokehPackId = bokehPackId;
        this.brushIds = brushIds;
        this.sourceDatetime = sourceDatetime;
        this.cameraRatio = cameraRatio;
        this.stickerStrength = stickerStrength;
        this.filterStrength = filterStrength;
        this.smoothingStrength = smoothingStrength;
        this.front = front;
        this.cameraSpeed = cameraSpeed;
    }

    /**
     * Reads fields in exactly the order and with exactly the types that writeToParcel writes them.
     * Booleans arrive as bytes, and any non-zero byte means true. A single read that is out of
     * place shifts every field after it.
     */
    protected MediaMetaData(Parcel in) {
        messageType = in.readInt();
        playTime = in.readInt();
        audio = in.readByte() != 0;
        infinite = in.readByte() != 0;
        animation = in.readByte() != 0;
        stickerPackId = in.readString();
        stickerId = in.readString();
        sourceType = in.readInt();
        filterType = in.readString();
        postFilterType = in.readString();
        textType = in.readString();
        doodle = in.readByte() != 0;
        mosaic = in.readByte() != 0;
        nightMode = in.readByte() != 0;
        gifMode = in.readByte() != 0;
        smallerFace = in.readByte() != 0;
        // createStringArrayList returns an ArrayList, so after unparcelling the lists can be
        // changed even if the sender held the immutable empty default.
        emojiIds = in.createStringArrayList();
        bokehId = in.readString();
        bokehPackId = in.readString();
        brushIds = in.createStringArrayList();
        sourceDatetime = in.readLong();
        cameraRatio = in.readInt();
        stickerStrength = in.readInt();
        filterStrength = in.readInt();
        smoothingStrength = in.readInt();
        front = in.readByte() != 0;
        cameraSpeed = in.readInt();
    }

    /**
     * Returns a new builder whose fields all start at Java zero values rather than at this class's
     * initialisers.
     */
    public static MediaMetaDataBuilder builder() {
        return new MediaMetaDataBuilder();
    }

    /**
     * Copies model values through the public setters. The filter and text fields come from the
     * model's usePreFilter, usePostFilter and useTextType values. bokehPackId, the strength
     * fields, front and cameraSpeed are not read from the model, so they keep whatever the
     * instance already held.
     */
    private void applyStoryItem(StoryItemModel model) {
        setMessageType(model.getMessageType());
        setPlayTime(model.getPlayTime());
        setAudio(model.isAudio());
        setInfinite(model.isInfinite());
        setAnimation(model.isAnimation());
        setStickerPackId(model.getStickerPackId());
        setStickerId(model.getStickerId());
        setSourceType(model.getSourceType());
        setFilterType(model.getUsePreFilter());
        setPostFilterType(model.getUsePostFilter());
        setTextType(model.getUseTextType());
        setDoodle(model.isDoodle());
        setMosaic(model.isMosaic());
        setNightMode(model.isNightMode());
        setGifMode(model.isGifMode());
        setSmallerFace(model.isSmallerFace());
        // The model stores IDs as one comma-separated string; for example "a,b" becomes the list
        // [a, b]. A null or empty string skips the setter and leaves the previous list, which is
        // the immutable empty default when this runs from the constructor.
        if (!TextUtils.isEmpty(model.getEmojiIds())) {
            setEmojiIds(CollectionUtils.newArrayListOf(TextUtils.split(model.getEmojiIds(), ",")));
        }
        if (!TextUtils.isEmpty(model.getBrushIds())) {
            setBrushIds(CollectionUtils.newArrayListOf(TextUtils.split(model.getBrushIds(), ",")));
        }
        setSourceDatetime(model.getSourceDatetime());
        setBokehId(model.getBokehId());
        setCameraRatio(model.getCameraRatio());
    }

    public boolean isFront() {
        return front;
    }

    public int getCameraSpeed() {
        return cameraSpeed;
    }

    public int getCameraRatio() {
        return cameraRatio;
    }

    public String getBokehId() {
        return bokehId;
    }

    public String getBokehPackId() {
        return bokehPackId;
    }

    /**
     * Returns the stored list itself rather than a copy, so the caller shares it with this object
     * and with writeToParcel.
     */
    public List<String> getEmojiIds() {
        return emojiIds;
    }

    public List<String> getBrushIds() {
        return brushIds;
    }

    public String getStickerPackId() {
        return stickerPackId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getPlayTime() {
        return playTime;
    }

    public boolean isAnimation() {
        return animation;
    }

    public String getStickerId() {
        return stickerId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getPostFilterType() {
        return postFilterType;
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public String getTextType() {
        return textType;
    }

    public boolean isDoodle() {
        return doodle;
    }

    public boolean isMosaic() {
        return mosaic;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public boolean isGifMode() {
        return gifMode;
    }

    public boolean isSmallerFace() {
        return smallerFace;
    }

    public long getSourceDatetime() {
        return sourceDatetime;
    }

    /**
     * Setters assign without any validation or range check; applyStoryItem sends every model value
     * through them, so changing a setter also changes how models are copied.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public void setStickerPackId(String stickerPackId) {
        this.stickerPackId = stickerPackId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setPostFilterType(String postFilterType) {
        this.postFilterType = postFilterType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public void setDoodle(boolean doodle) {
        this.doodle = doodle;
    }

    public void setMosaic(boolean mosaic) {
        this.mosaic = mosaic;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setGifMode(boolean gifMode) {
        this.gifMode = gifMode;
    }

    public void setSmallerFace(boolean smallerFace) {
        this.smallerFace = smallerFace;
    }

    /**
     * Stores the given list by reference; passing null makes getEmojiIds return null instead of an
     * empty list.
     */
    public void setEmojiIds(List<String> emojiIds) {
        this.emojiIds = emojiIds;
    }

    public void setBokehId(String bokehId) {
        this.bokehId = bokehId;
    }

    public void setBokehPackId(String bokehPackId) {
        this.bokehPackId = bokehPackId;
    }

    public void setBrushIds(List<String> brushIds) {
        this.brushIds = brushIds;
    }

    public void setSourceDatetime(long sourceDatetime) {
        this.sourceDatetime = sourceDatetime;
    }

    public void setCameraRatio(int cameraRatio) {
        this.cameraRatio = cameraRatio;
    }

    public void setStickerStrength(int stickerStrength) {
        this.stickerStrength = stickerStrength;
    }

    public void setFilterStrength(int filterStrength) {
        this.filterStrength = filterStrength;
    }

    public void setSmoothingStrength(int smoothingStrength) {
        this.smoothingStrength = smoothingStrength;
    }

    public void setFront(boolean front) {
        this.front = front;
    }

    /**
     * Returning 0 tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, and each boolean becomes one
     * byte, 1 for true and 0 for false. Adding a field means appending a write here and the
     * matching read there, at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageType);
        dest.writeInt(playTime);
        dest.writeByte((byte) (audio ? 1 : 0));
        dest.writeByte((byte) (infinite ? 1 : 0));
        dest.writeByte((byte) (animation ? 1 : 0));
        dest.writeString(stickerPackId);
        dest.writeString(stickerId);
        dest.writeInt(sourceType);
        dest.writeString(filterType);
        dest.writeString(postFilterType);
        dest.writeString(textType);
        dest.writeByte((byte) (doodle ? 1 : 0));
        dest.writeByte((byte) (mosaic ? 1 : 0));
        dest.writeByte((byte) (nightMode ? 1 : 0));
        dest.writeByte((byte) (gifMode ? 1 : 0));
        dest.writeByte((byte) (smallerFace ? 1 : 0));
        // The lists sit between the text and bokeh fields, so moving this call means moving the
        // matching createStringArrayList read as well.
        dest.writeStringList(emojiIds);
        dest.writeString(bokehId);
        dest.writeString(bokehPackId);
        dest.writeStringList(brushIds);
        // sourceDatetime is the only long and must pair with readLong; pairing it with readInt
        // would misalign every field after it.
        dest.writeLong(sourceDatetime);
        dest.writeInt(cameraRatio);
        dest.writeInt(stickerStrength);
        dest.writeInt(filterStrength);
        dest.writeInt(smoothingStrength);
        dest.writeByte((byte) (front ? 1 : 0));
        dest.writeInt(cameraSpeed);
    }

    /**
     * The strength getters return -1 unless a value was set, unparcelled or built; built instances
     * report 0 when the builder setter was never called.
     */
    public int getStickerStrength() {
        return stickerStrength;
    }

    public int getFilterStrength() {
        return filterStrength;
    }

    public int getSmoothingStrength() {
        return smoothingStrength;
    }

    /**
     * A mutable builder that collects a subset of fields through chained setters and hands every
     * field to the full-argument constructor in build. Fields with no setter here, such as audio,
     * doodle, emojiIds, bokehId and sourceDatetime, always reach build as false, 0 or null.
     */
    public static class MediaMetaDataBuilder {
        private int messageType;
        private int playTime;
        private boolean audio;
        private boolean infinite;
        private boolean animation;
        private String stickerPackId;
        private String stickerId;
        private int sourceType;
        private String filterType;
        private String postFilterType;
        private String textType;
        private boolean doodle;
        private boolean mosaic;
        private boolean nightMode;
        private boolean gifMode;
        private boolean smallerFace;
        private List<String> emojiIds;
        private String bokehId;
        private String bokehPackId;
        private List<String> brushIds;
        private long sourceDatetime;
        private int cameraRatio;
        private int stickerStrength;
        private int filterStrength;
        private int smoothingStrength;
        private boolean front;
        private int cameraSpeed;

        /**
         * The constructor is package-private, so code outside this package obtains builders
         * through MediaMetaData.builder().
         */
        MediaMetaDataBuilder() {
        }

        /**
         * Each setter stores one value and returns this builder so that calls can be chained; if a
         * field is set twice, the last call wins.
         */
        public MediaMetaDataBuilder setMessageType(int messageType) {
            this.messageType = messageType;
            return this;
        }

        public MediaMetaDataBuilder setPlayTime(int playTime) {
            this.playTime = playTime;
            return this;
        }

        public MediaMetaDataBuilder setStickerPackId(String stickerPackId) {
            this.stickerPackId = stickerPackId;
            return this;
        }

        public MediaMetaDataBuilder setStickerId(String stickerId) {
            this.stickerId = stickerId;
            return this;
        }

        public MediaMetaDataBuilder setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public MediaMetaDataBuilder setGifMode(boolean gifMode) {
            this.gifMode = gifMode;
            return this;
        }

        public MediaMetaDataBuilder setCameraRatio(int cameraRatio) {
            this.cameraRatio = cameraRatio;
            return this;
        }

        public MediaMetaDataBuilder setFilterType(String filterType) {
            this.filterType = filterType;
            return this;
        }

        public MediaMetaDataBuilder setSmallerFace(boolean smallerFace) {
            this.smallerFace = smallerFace;
            return this;
        }

        public MediaMetaDataBuilder setStickerStrength(int stickerStrength) {
            this.stickerStrength = stickerStrength;
            return this;
        }

        public MediaMetaDataBuilder setFront(boolean front) {
            this.front = front;
            return this;
        }

        public MediaMetaDataBuilder setFilterStrength(int filterStrength) {
            this.filterStrength = filterStrength;
            return this;
        }

        public MediaMetaDataBuilder setSmoothingStrength(int smoothingStrength) {
            this.smoothingStrength = smoothingStrength;
            return this;
        }

        public MediaMetaDataBuilder setCameraSpeed(int cameraSpeed) {
            this.cameraSpeed = cameraSpeed;
            return this;
        }

        /**
         * Creates a new MediaMetaData from the current values on each call. The builder has no
         * list setters, so emojiIds and brushIds are always null here, and getEmojiIds on a built
         * instance returns null rather than the empty list that the no-argument constructor gives.
         */
        public MediaMetaData build() {
            return new MediaMetaData(messageType, playTime, audio, infinite, animation, stickerPackId, stickerId, sourceType, filterType,
                    postFilterType, textType, doodle, mosaic, nightMode, gifMode, smallerFace, emojiIds, bokehId, bokehPackId,
                    brushIds, sourceDatetime, cameraRatio, stickerStrength, filterStrength, smoothingStrength, front, cameraSpeed);
        }

        /**
         * Formats every builder field as name=value pairs, including nulls and lists; it only
         * reads state and has no effect on build.
         */
        @Override
        public String toString() {
            return "MediaMetaData.MediaMetaDataBuilder(messageType=" + this.messageType + ", playTime=" + this.playTime
                    + ", audio=" + this.audio + ", infinite=" + this.infinite + ", animation=" + this.animation
                    + ", stickerPackId=" + this.stickerPackId + ", stickerId=" + this.stickerId + ", sourceType="
                    + this.sourceType + ", filterType=" + this.filterType + ", postFilterType=" + this.postFilterType
                    + ", textType=" + this.textType + ", doodle=" + this.doodle + ", mosaic=" + this.mosaic
                    + ", nightMode=" + this.nightMode + ", gifMode=" + this.gifMode + ", smallerFace="
                    + this.smallerFace + ", emojiIds=" + this.emojiIds + ", bokehId=" + this.bokehId
                    + ", bokehPackId=" + this.bokehPackId + ", brushIds=" + this.brushIds + ", sourceDatetime="
                    + this.sourceDatetime + ", cameraRatio=" + this.cameraRatio + ", stickerStrength="
                    + this.stickerStrength + ", filterStrength=" + this.filterStrength + ", smoothingStrength="
                    + this.smoothingStrength + ", front=" + this.front + ", cameraSpeed=" + this.cameraSpeed + ")";
        }
    }
}
