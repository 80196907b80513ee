/*
 * Gathers everything about a message while it is still being composed: receivers, face detection
 * results, the background, thumbnail and overlay paths, the chosen sticker and bokeh, the size and
 * the emoji-tracking data. toSendingItem copies the parts needed for sending into a new
 * SendingItem, keeping file paths only for files that exist on disk. Like SendingItem, it is
 * parcelled with superclass fields first, and the Parcel constructor must read fields in the order
 * writeToParcel writes them.
 */
package com.peldatia.snow.bdo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.util.FileUtils;
import com.snowcorp.snow.camera.decoration.tracker.TrackableEmoji;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendingPrepareItem extends MediaMetaData implements Parcelable {

    /**
     * May be null; hasMyStory checks for that before delegating.
     */
    private List<Receiver> receivers;
    private long tid;
    /**
     * Only carried through the Parcel and toString; toSendingItem does not copy it.
     */
    private ArrayList<FaceInfo> faceInfos;

    private String bgPath;
    private String thumbnailPath;
    private String overlayPath;

    /**
     * setSticker also copies the sticker's ids into the inherited metadata, which is what
     * toSendingItem passes on instead of the Sticker object.
     */
    private Sticker sticker;
    private Sticker bokeh;

    private int fromLandingEntryPointOrdinal;
    private int width;
    private int height;

    private boolean enableEmojiTracking;
    private ArrayList<TrackableEmoji> trackableEmojis;
    private int trackingLastIndex;
    private long[] presentationTimeArray;

    public SendingPrepareItem() {
    }

    /**
     * The receivers list, emoji list and timestamp array are handed over by reference, so the new
     * SendingItem and this item share those objects.
     */
    public SendingItem toSendingItem() {

        SendingItem sendingItem = new SendingItem();
        sendingItem.setReceivers(getReceivers());
        sendingItem.setTid(getTid());
        sendingItem.setMessageType(getMessageType());
        sendingItem.setPlayTime(getPlayTime());
        sendingItem.setAudio(isAudio());
        sendingItem.setInfinite(isInfinite());
        sendingItem.setAnimation(isAnimation());
        sendingItem.setStickerPackId(getStickerPackId());
        sendingItem.setStickerId(getStickerId());
        sendingItem.setSourceType(getSourceType());
        sendingItem.setFilterType(getFilterType());
        sendingItem.setPostFilterType(getPostFilterType());
        sendingItem.setTextType(getTextType());
        sendingItem.setDoodle(isDoodle());
        sendingItem.setMosaic(isMosaic());
        sendingItem.setNightMode(isNightMode());
        sendingItem.setGifMode(isGifMode());
        sendingItem.setSmallerFace(isSmallerFace());
        sendingItem.setEmojiIds(getEmojiIds());
        sendingItem.setBrushIds(getBrushIds());
        sendingItem.setSourceType(getSourceType());
        sendingItem.setSourceDatetime(getSourceDatetime());
        sendingItem.setFromLandingEntryPointOrdinal(getFromLandingEntryPointOrdinal());
        sendingItem.setBokehId(getBokehId());
        sendingItem.setBokehPackId(getBokehPackId());
        sendingItem.setBrushIds(getBrushIds());
        sendingItem.setWidth(getWidth());
        sendingItem.setHeight(getHeight());
        sendingItem.setCameraRatio(getCameraRatio());
        sendingItem.setStickerStrength(getStickerStrength());
        sendingItem.setFilterStrength(getFilterStrength());
        sendingItem.setSmoothingStrength(getSmoothingStrength());
        sendingItem.setFront(isFront());


        // The tracking data is copied only when tracking is on; otherwise the SendingItem keeps
        // false, null, 0 and null.
        if (enableEmojiTracking) {
            sendingItem.setEnableEmojiTracking(isEnableEmojiTracking());
            sendingItem.setTrackableEmojis(getTrackableEmojis());
            sendingItem.setTrackingLastIndex(getTrackingLastIndex());
            sendingItem.setPresentationTimeArray(getPresentationTimeArray());
        }

        // The background path becomes the media path only when it resolves to an existing file;
        // otherwise mediaFilePath stays null.
        File mediaFile = FileUtils.toFile(getBgPath());
        if (mediaFile != null && mediaFile.exists()) {
            sendingItem.setMediaFilePath(getBgPath());
        }

        // The overlay path is kept only if the File returned by FileUtils.createFile is non-null
        // and exists.
        File overlayFile = FileUtils.createFile(getOverlayPath(), false);
        if (overlayFile != null && overlayFile.exists()) {
            sendingItem.setOverlayFilePath(getOverlayPath());
        }

        // Copied as is, with no existence check, unlike the media and overlay paths.
        sendingItem.setThumbnailPath(getThumbnailPath());

        return sendingItem;
    }

    /**
     * Returns false for a null or empty list before asking Receiver.containsStory.
     */
    public boolean hasMyStory() {
        if (receivers == null || receivers.isEmpty())
            return false;

        return Receiver.containsStory(receivers);
    }

    @Override
    public String toString() {
        return "SendingPrepareItem(receivers=" + getReceivers() + ", tid=" + getTid() + ", faceInfos=" + getFaceInfos() + ", bgPath=" + getBgPath() + ", thumbnailPath=" + getThumbnailPath() + ", overlayPath=" + getOverlayPath() + ", sticker=" + getSticker() + ", bokeh=" + getBokeh() + ", fromLandingEntryPointOrdinal=" + getFromLandingEntryPointOrdinal() + ", width=" + getWidth() + ", height=" + getHeight() + ", enableEmojiTracking=" + isEnableEmojiTracking() + ", trackableEmojis=" + getTrackableEmojis() + ", trackingLastIndex=" + getTrackingLastIndex() + ", presentationTimeArray=" + Arrays.toString(getPresentationTimeArray()) + ")";
    }

    // Level2. Parcelable Implements
    protected SendingPrepareItem(Parcel in) {
        // Reads the superclass fields first, matching super.writeToParcel at the start of
        // writeToParcel.
        super(in);
        this.receivers = in.createTypedArrayList(Receiver.CREATOR);
        this.tid = in.readLong();
        this.faceInfos = in.createTypedArrayList(FaceInfo.CREATOR);
        this.bgPath = in.readString();
        this.thumbnailPath = in.readString();
        this.overlayPath = in.readString();
        // The Sticker class loader is passed so the parcelled Sticker can be rebuilt; a null
        // written by writeParcelable reads back as null.
        this.sticker = in.readParcelable(Sticker.class.getClassLoader());
        this.bokeh = in.readParcelable(Sticker.class.getClassLoader());
        this.fromLandingEntryPointOrdinal = in.readInt();
        this.enableEmojiTracking = in.readByte() > 0;
        this.trackableEmojis = in.createTypedArrayList(TrackableEmoji.CREATOR);
        this.trackingLastIndex = in.readInt();
        this.presentationTimeArray = in.createLongArray();
    }

    public List<Receiver> getReceivers() {
        return receivers;
    }

    public long getTid() {
        return tid;
    }

    public ArrayList<FaceInfo> getFaceInfos() {
        return faceInfos;
    }

    public String getBgPath() {
        return bgPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getOverlayPath() {
        return overlayPath;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public Sticker getBokeh() {
        return bokeh;
    }

    public int getFromLandingEntryPointOrdinal() {
        return fromLandingEntryPointOrdinal;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isEnableEmojiTracking() {
        return enableEmojiTracking;
    }

    public ArrayList<TrackableEmoji> getTrackableEmojis() {
        return trackableEmojis;
    }

    public int getTrackingLastIndex() {
        return trackingLastIndex;
    }

    public long[] getPresentationTimeArray() {
        return presentationTimeArray;
    }

    /**
     * A null sticker clears the field but leaves the previous sticker ids in the metadata
     * unchanged.
     */
    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
        if (sticker != null) {
            setStickerId(sticker.getStickerId());
            setStickerPackId(sticker.getStickerPackId());
        }
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setReceivers(List<Receiver> receivers) {
        this.receivers = receivers;
    }

    public int describeContents() {
        return 0;
    }

    public void setFromLandingEntryPointOrdinal(int fromLandingEntryPointOrdinal) {
        this.fromLandingEntryPointOrdinal = fromLandingEntryPointOrdinal;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOverlayPath(String overlayPath) {
        this.overlayPath = overlayPath;
    }

    /**
     * The field order here must stay in step with the Parcel constructor, since reads are
     * positional.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(receivers);
        dest.writeLong(tid);
        dest.writeTypedList(faceInfos);
        dest.writeString(bgPath);
        dest.writeString(thumbnailPath);
        dest.writeString(overlayPath);
        dest.writeParcelable(sticker, flags);
        dest.writeParcelable(bokeh, flags);
        dest.writeInt(fromLandingEntryPointOrdinal);
        dest.writeByte((byte)(enableEmojiTracking ? 1 : 0));
        dest.writeTypedList(trackableEmojis);
        dest.writeInt(trackingLastIndex);
        dest.writeLongArray(presentationTimeArray); // 이거 제대로 되나 모르겠다.
    }

    public static final Creator<SendingPrepareItem> CREATOR = new Creator<SendingPrepareItem>() {
        @Override
        public SendingPrepareItem createFromParcel(Parcel in) {
            return new SendingPrepareItem(in);
        }

        @Override
        public SendingPrepareItem[] newArray(int size) {
            return new SendingPrepareItem[size];
        }
    };
}
