/*
 * Carries one outgoing media message: the shared media metadata plus receivers, the local file
 * paths, the pixel size and the emoji-tracking data. It can be rebuilt from a stored
 * UploadMediaModel row and its ReceiverModel rows through the constructor. It turns back into
 * those row types through toUploadMediaModel and toReceiverModels, with tid as the value that ties
 * an upload row to its receiver rows. It is passed between Android components as a Parcelable, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * superclass fields first.
 */
package com.peldatia.snow.bdo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.snowcorp.snow.camera.decoration.tracker.TrackableEmoji;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendingItem extends MediaMetaData implements Parcelable {

    /**
     * Stays null until the Realm constructor finds valid receiver results or setReceivers is
     * called, so callers must allow for null; hasMyStory does.
     */
    private List<Receiver> receivers;
    /**
     * Written onto the upload row and onto every ReceiverModel built by toReceiverModels, which is
     * how the two kinds of row are matched up.
     */
    private long tid;

    private String overlayFilePath;
    private String mediaFilePath;
    private String thumbnailPath;
    private String sendFilePath;

    private int fromLandingEntryPointOrdinal;
    private String messageKey;

    private int width;
    private int height;

    /**
     * The four tracking fields have no counterpart in toUploadMediaModel or fillFromUploadModel,
     * so they survive only through the Parcel round trip, not through storage.
     */
    private ArrayList<TrackableEmoji> trackableEmojis;
    private long[] presentationTimeArray;
    private int trackingLastIndex;
    private boolean enableEmojiTracking;

    public SendingItem() {
    }

    /**
     * Each source is applied only if RealmUtils reports it valid; with an invalid model the
     * metadata keeps its defaults, and with invalid results receivers stays null.
     */
    public SendingItem(UploadMediaModel uploadMediaModel, RealmResults<ReceiverModel> receivers) {
        if (RealmUtils.isRealmObjectValid(uploadMediaModel))
            fillFromUploadModel(uploadMediaModel);

        if (RealmUtils.isRealmResultsValid(receivers))
            addReceivers(receivers);
    }

    private void fillFromUploadModel(UploadMediaModel uploadMediaModel) {
        setMessageType(uploadMediaModel.getMessageType());
        setPlayTime(uploadMediaModel.getPlayTime());
        setAudio(uploadMediaModel.isAudio());
        setInfinite(uploadMediaModel.isInfinite());
        setAnimation(uploadMediaModel.isAnimation());
        setStickerPackId(uploadMediaModel.getStickerPackId());
        setStickerId(uploadMediaModel.getStickerId());
        setSourceType(uploadMediaModel.getSourceType());
        setFilterType(uploadMediaModel.getFilterType());
        setPostFilterType(uploadMediaModel.getPostFilterType());
        setTextType(uploadMediaModel.getTextType());
        setDoodle(uploadMediaModel.isDoodle());
        setMosaic(uploadMediaModel.isMosaic());
        setNightMode(uploadMediaModel.isNightMode());
        setGifMode(uploadMediaModel.isGifMode());
        setSmallerFace(uploadMediaModel.isSmallerFace());

        // The stored row holds the ids as one comma-joined string, for example "3,7" becomes the
        // list [3, 7]; a null or empty string is skipped, leaving whatever emojiIds the superclass
        // already held.
        if (!TextUtils.isEmpty(uploadMediaModel.getEmojiIds())) {
            setEmojiIds(CollectionUtils.newArrayListOf(TextUtils.split(uploadMediaModel.getEmojiIds(), ",")));
        }

        if (!TextUtils.isEmpty(uploadMediaModel.getBrushIds())) {
            setBrushIds(CollectionUtils.newArrayListOf(TextUtils.split(uploadMediaModel.getBrushIds(), ",")));
        }

        setMessageKey(uploadMediaModel.getMessageKey());
        setSourceDatetime(uploadMediaModel.getSourceDatetime());
        setBokehId(uploadMediaModel.getBokehId());
        setBokehPackId(uploadMediaModel.getBokehPackId());
        setFromLandingEntryPointOrdinal(getFromLandingEntryPointOrdinal());
        setTid(uploadMediaModel.getTid());
        setSendFilePath(uploadMediaModel.getSendFilePath());
        setThumbnailPath(uploadMediaModel.getThumbnailPath());
        setMediaFilePath(uploadMediaModel.getMediaFilePath());
        setOverlayFilePath(uploadMediaModel.getOverlayFilePath());
        setWidth(uploadMediaModel.getWidth());
        setHeight(uploadMediaModel.getHeight());
        setCameraRatio(uploadMediaModel.getCameraRatio());
        setStickerStrength(uploadMediaModel.getStickerStrength());
        setFilterStrength(uploadMediaModel.getFilterStrength());
        setSmoothingStrength(uploadMediaModel.getSmoothingStrength());
        setFront(uploadMediaModel.isFront());
    }

    /**
     * Appends to the current list rather than replacing it, creating the list on first use, so
     * calling it twice would duplicate receivers.
     */
    private void addReceivers(List<ReceiverModel> receivers) {
        if (this.receivers == null) {
            this.receivers = new ArrayList<>();
        }

        for (ReceiverModel rm : receivers) {
            // The stored int is used as an index into Receiver.Type.values(), matching the
            // ordinal() written by toReceiverModels; reordering the enum changes what stored rows
            // mean, and a value outside the range throws ArrayIndexOutOfBoundsException.
            Receiver receiver = new Receiver(Receiver.Type.values()[rm.getType()], rm.getSeq(), rm.getId(), rm.getDisplayName());
            this.receivers.add(receiver);
        }
    }

    /**
     * Builds a new upload row from this item's current state; receivers are not stored here but
     * through toReceiverModels under the same tid.
     */
    public UploadMediaModel toUploadMediaModel() {
        UploadMediaModel uploadMediaModel = new UploadMediaModel();

        uploadMediaModel.setTid(getTid());
        uploadMediaModel.setMessageType(getMessageType());
        uploadMediaModel.setPlayTime(getPlayTime());
        uploadMediaModel.setAudio(isAudio());
        uploadMediaModel.setInfinite(isInfinite());
        uploadMediaModel.setAnimation(isAnimation());
        uploadMediaModel.setStickerPackId(getStickerPackId());
        uploadMediaModel.setStickerId(getStickerId());
        uploadMediaModel.setSourceType(getSourceType());
        uploadMediaModel.setFilterType(getFilterType());
        uploadMediaModel.setPostFilterType(getPostFilterType());
        uploadMediaModel.setTextType(getTextType());
        uploadMediaModel.setDoodle(isDoodle());
        uploadMediaModel.setMosaic(isMosaic());
        uploadMediaModel.setNightMode(isNightMode());
        uploadMediaModel.setGifMode(isGifMode());
        uploadMediaModel.setSmallerFace(isSmallerFace());
        // Inverse of the split in fillFromUploadModel: the list [3, 7] is stored as "3,7".
        uploadMediaModel.setEmojiIds(TextUtils.join(",", getEmojiIds()));
        uploadMediaModel.setBrushIds(TextUtils.join(",", getBrushIds()));
        uploadMediaModel.setMessageKey(getMessageKey());
        uploadMediaModel.setSourceDatetime(getSourceDatetime());
        uploadMediaModel.setSendFilePath(sendFilePath);
        uploadMediaModel.setThumbnailPath(thumbnailPath);
        uploadMediaModel.setMediaFilePath(mediaFilePath);
        uploadMediaModel.setOverlayFilePath(overlayFilePath);
        // Every row built here starts in the NOT_YET send status, whatever state the item came
        // from.
        uploadMediaModel.setStatus(DataModelConstants.SendStatus.NOT_YET.getCode());
        // Records whether any receiver is a story target, so that answer can be read from the row
        // without loading its receivers.
        uploadMediaModel.setHasMyStory(Receiver.containsStory(getReceivers()));
        uploadMediaModel.setBokehId(getBokehId());
        uploadMediaModel.setBokehPackId(getBokehPackId());
        uploadMediaModel.setWidth(getWidth());
        uploadMediaModel.setHeight(getHeight());
        uploadMediaModel.setCameraRatio(getCameraRatio());
        uploadMediaModel.setStickerStrength(getStickerStrength());
        uploadMediaModel.setFilterStrength(getFilterStrength());
        uploadMediaModel.setSmoothingStrength(getSmoothingStrength());
        uploadMediaModel.setFront(isFront());

        return uploadMediaModel;
    }

    /**
     * Produces one ReceiverModel per receiver, each stamped with this item's tid and storing the
     * type as its enum ordinal so addReceivers can map it back.
     */
    public List<ReceiverModel> toReceiverModels() {
        List<ReceiverModel> receiverModels = new ArrayList<>();
        for (Receiver receiver : getReceivers()) {
            ReceiverModel rm = new ReceiverModel();
            rm.setTid(getTid());
            rm.setDisplayName(receiver.getDisplayName());
            rm.setId(receiver.getId());
            rm.setSeq(receiver.getSeq());
            rm.setType(receiver.getType().ordinal());
            // The key is derived from the model passed in, so it is set only after the tid,
            // display name, id, seq and type are filled.
            rm.setKey(ReceiverModel.getKey(rm));
            receiverModels.add(rm);
        }
        return receiverModels;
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
        // Arrays.toString prints the timestamps themselves; plain concatenation of a long[] would
        // print only the array's identity.
        return "SendingItem(receivers=" + getReceivers() + ", tid=" + getTid() + ", overlayFilePath=" + getOverlayFilePath() + ", mediaFilePath=" + getMediaFilePath() + ", thumbnailPath=" + getThumbnailPath() + ", sendFilePath=" + getSendFilePath() + ", fromLandingEntryPointOrdinal=" + getFromLandingEntryPointOrdinal() + ", messageKey=" + getMessageKey() + ", width=" + getWidth() + ", height=" + getHeight() + ", trackableEmojis=" + getTrackableEmojis() + ", presentationTimeArray=" + Arrays.toString(getPresentationTimeArray()) + ", trackingLastIndex=" + getTrackingLastIndex() + ", enableEmojiTracking=" + isEnableEmojiTracking() + ")";
    }

    // Level2. Parcelable Implements
    protected SendingItem(Parcel in) {
        // The superclass fields come first in the Parcel because writeToParcel calls
        // super.writeToParcel before writing its own fields.
        super(in);
        this.receivers = in.createTypedArrayList(Receiver.CREATOR);
        this.tid = in.readLong();
        this.overlayFilePath = in.readString();
        this.mediaFilePath = in.readString();
        this.thumbnailPath = in.readString();
        this.sendFilePath = in.readString();
        this.fromLandingEntryPointOrdinal = in.readInt();
        this.messageKey = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, so any positive byte reads
        // as true.
        this.enableEmojiTracking = in.readByte() > 0;
        this.trackableEmojis = in.createTypedArrayList(TrackableEmoji.CREATOR);
        this.trackingLastIndex = in.readInt();
        // Paired with writeLongArray, which also records the length (or a null marker) ahead of
        // the values.
        this.presentationTimeArray = in.createLongArray();
    }

    public List<Receiver> getReceivers() {
        return receivers;
    }

    public long getTid() {
        return tid;
    }


    public String getOverlayFilePath() {
        return overlayFilePath;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getSendFilePath() {
        return sendFilePath;
    }

    public int getFromLandingEntryPointOrdinal() {
        return fromLandingEntryPointOrdinal;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ArrayList<TrackableEmoji> getTrackableEmojis() {
        return trackableEmojis;
    }

    public long[] getPresentationTimeArray() {
        return presentationTimeArray;
    }

    public int getTrackingLastIndex() {
        return trackingLastIndex;
    }

    public boolean isEnableEmojiTracking() {
        return enableEmojiTracking;
    }

    public void setTrackableEmojis(ArrayList<TrackableEmoji> trackableEmojis) {
        this.trackableEmojis = trackableEmojis;
    }

    public void setPresentationTimeArray(long[] presentationTimeArray) {
        this.presentationTimeArray = presentationTimeArray;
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

    public void setOverlayFilePath(String overlayFilePath) {
        this.overlayFilePath = overlayFilePath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setEnableEmojiTracking(boolean enableEmojiTracking) {
        this.enableEmojiTracking = enableEmojiTracking;
    }

    public void setTrackingLastIndex(int trackingLastIndex) {
        this.trackingLastIndex = trackingLastIndex;
    }

    public void setSendFilePath(String sendFilePath) {
        this.sendFilePath = sendFilePath;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * The write order here must mirror the Parcel constructor exactly; inserting, removing or
     * swapping a field on only one side shifts every later read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(receivers);
        dest.writeLong(tid);
        dest.writeString(overlayFilePath);
        dest.writeString(mediaFilePath);
        dest.writeString(thumbnailPath);
        dest.writeString(sendFilePath);
        dest.writeInt(fromLandingEntryPointOrdinal);
        dest.writeString(messageKey);
        dest.writeInt(width);
        dest.writeInt(height);
        // Written as a byte because it is read back with readByte() > 0.
        dest.writeByte((byte)(enableEmojiTracking ? 1 : 0));
        dest.writeTypedList(trackableEmojis);
        dest.writeInt(trackingLastIndex);
        dest.writeLongArray(presentationTimeArray);
    }

    /**
     * Android uses this to rebuild items from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<SendingItem> CREATOR = new Creator<SendingItem>() {
        @Override
        public SendingItem createFromParcel(Parcel in) {
            return new SendingItem(in);
        }

        @Override
        public SendingItem[] newArray(int size) {
            return new SendingItem[size];
        }
    };
}
