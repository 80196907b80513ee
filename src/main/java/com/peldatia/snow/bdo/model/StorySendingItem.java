/*
 * Carries one story upload: the shared media metadata, tid, the story file and thumbnail URLs, the
 * receivers and a message key. It is built from a stored UploadMediaModel row and its
 * ReceiverModel rows, and passed between components as a Parcelable whose write and read orders
 * match field for field. Lombok supplies getters for all fields and setters for every field except
 * receivers, which only addReceivers or the Parcel constructor fill.
 */
package com.peldatia.snow.bdo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.model.UploadMediaModel;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class StorySendingItem extends MediaMetaData implements Parcelable {

    @Setter
    private long tid;

    @Setter
    private String storyFileUrl;

    @Setter
    private String storyThumbnailUrl;

    /**
     * Has no setter; it is null unless valid Realm results were given or it was read from a
     * Parcel.
     */
    private List<Receiver> receivers;

    @Setter
    private String messageKey;

    /**
     * Reads in the same order writeToParcel writes: superclass fields, tid, the two URLs,
     * receivers, message key.
     */
    protected StorySendingItem(Parcel in) {
        super(in);
        tid = in.readLong();
        storyFileUrl = in.readString();
        storyThumbnailUrl = in.readString();
        receivers = in.createTypedArrayList(Receiver.CREATOR);
        messageKey = in.readString();
    }

    public static final Creator<StorySendingItem> CREATOR = new Creator<StorySendingItem>() {
        @Override
        public StorySendingItem createFromParcel(Parcel in) {
            return new StorySendingItem(in);
        }

        @Override
        public StorySendingItem[] newArray(int size) {
            return new StorySendingItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each source is applied only if RealmUtils reports it valid, so an invalid model leaves the
     * defaults and invalid results leave receivers null.
     */
    public StorySendingItem(UploadMediaModel uploadMediaModel, RealmResults<ReceiverModel> receivers) {
        if (RealmUtils.isRealmObjectValid(uploadMediaModel))
            fillFromUploadModel(uploadMediaModel);

        if (RealmUtils.isRealmResultsValid(receivers))
            addReceivers(receivers);
    }

    /**
     * Copies the stored row into this item; emoji and brush id strings such as "3,7" are split on
     * commas into lists, and empty or null strings are skipped.
     */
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
        setTid(uploadMediaModel.getTid());
        setStoryFileUrl(uploadMediaModel.getStoryFileUrl());
        setStoryThumbnailUrl(uploadMediaModel.getStoryThumbnailUrl());
        setCameraRatio(uploadMediaModel.getCameraRatio());
        setStickerStrength(uploadMediaModel.getStickerStrength());
        setFilterStrength(uploadMediaModel.getFilterStrength());
        setSmoothingStrength(uploadMediaModel.getSmoothingStrength());
        setFront(uploadMediaModel.isFront());
    }

    /**
     * Appends to any existing list; each stored type int is used as an index into
     * Receiver.Type.values(), so a value outside the range throws.
     */
    private void addReceivers(List<ReceiverModel> receivers) {
        if (this.receivers == null) {
            this.receivers = new ArrayList<>();
        }

        for (ReceiverModel rm : receivers) {
            Receiver receiver = new Receiver(Receiver.Type.values()[rm.getType()], rm.getSeq(), rm.getId(), rm.getDisplayName());
            this.receivers.add(receiver);
        }
    }

    /**
     * Must keep the field order of the Parcel constructor, because the Parcel is read by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(tid);
        dest.writeString(storyFileUrl);
        dest.writeString(storyThumbnailUrl);
        dest.writeTypedList(receivers);
        dest.writeString(messageKey);
    }
}
