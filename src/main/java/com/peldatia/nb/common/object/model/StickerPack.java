/*
 * Converts a sticker pack between the Realm-backed StickerPackModel, an Android Parcel and a
 * shallow Java clone. The model constructor and getModel convert each Sticker one by one, through
 * Sticker's own model constructor and getModel. The model's primary key is not read back but is
 * rebuilt on every getModel call from stickerPackId and a postfix chosen by the texture flag. As a
 * result, one id gives different keys for bokeh and plain packs. CREATOR must read fields in
 * exactly the order writeToParcel writes them, so any new field has to go into both at the same
 * position.
 */
package com.peldatia.nb.common.object.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.model.StickerPackModel;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;

@Getter
@Setter
public class StickerPack extends AbsStickerModel implements Parcelable, Cloneable {
    private String stickerPackId;
    private boolean defaultPack;
    private String thumbnail;
    private String thumbnailChat;
    private String thumbnailOff;
    private String thumbnailOffChat;
    private int packSize;
    private int sortOrder;
    private int bannerSeq;
    private long startDatetime;
    private long endDatetime;
    private long registeredDatetime;
    private long modifiedDatetime;

    /**
     * Null after the model constructor when the model's list is null or empty. After unparceling
     * it is always a non-null ArrayList, possibly empty.
     */
    private List<Sticker> stickerList;

    private boolean isNew;
    private int packType;
    // stored in the model as the bokeh-pack flag
    private boolean texture;

    public StickerPack() {
        super();
    }

    /**
     * Copies every scalar field straight from the model. The model's primary key is ignored
     * because getModel rebuilds it from stickerPackId and texture.
     */
    public StickerPack(StickerPackModel model) {
        setStickerPackId(model.getStickerPackId());
        setDefaultPack(model.isDefaultPack());
        setThumbnail(model.getThumbnail());
        setThumbnailChat(model.getThumbnailChat());
        setThumbnailOff(model.getThumbnailOff());
        setThumbnailOffChat(model.getThumbnailOffChat());
        setPackSize(model.getPackSize());
        setSortOrder(model.getSortOrder());
        setBannerSeq(model.getBannerSeq());
        setStartDatetime(model.getStartDatetime());
        setEndDatetime(model.getEndDatetime());
        setRegisteredDatetime(model.getRegisteredDatetime());
        setModifiedDatetime(model.getModifiedDatetime());
        // A null or empty model list leaves stickerList null rather than empty. getModel then
        // writes no sticker list for this pack.
        if (model.getStickerList() != null && !model.getStickerList().isEmpty()) {
            List<Sticker> stickerList = new ArrayList<Sticker>();
            for (StickerModel stickerModel : model.getStickerList()) {
                stickerList.add(new Sticker(stickerModel));
            }
            setStickerList(stickerList);
        }

        setNew(model.isNew());
        setPackType(model.getPackType());
        setTexture(model.isBokehPack());
    }

    /**
     * Builds a new, unmanaged StickerPackModel on each call. stickerPackId must be non-null here,
     * because makePrimaryKey passes it to StringBuilder's String constructor, which throws
     * NullPointerException on null.
     */
    public StickerPackModel getModel() {
        StickerPackModel stickerPackModel = new StickerPackModel();
        stickerPackModel.setPrimaryKey(makePrimaryKey());
        stickerPackModel.setStickerPackId(stickerPackId);
        stickerPackModel.setDefaultPack(defaultPack);
        stickerPackModel.setThumbnail(thumbnail);
        stickerPackModel.setThumbnailChat(thumbnailChat);
        stickerPackModel.setThumbnailOff(thumbnailOff);
        stickerPackModel.setThumbnailOffChat(thumbnailOffChat);
        stickerPackModel.setPackSize(packSize);
        stickerPackModel.setSortOrder(sortOrder);
        stickerPackModel.setBannerSeq(bannerSeq);
        stickerPackModel.setStartDatetime(startDatetime);
        stickerPackModel.setEndDatetime(endDatetime);
        stickerPackModel.setRegisteredDatetime(registeredDatetime);
        stickerPackModel.setModifiedDatetime(modifiedDatetime);
        // A null list leaves the model's list unset, while an empty list is written as an empty
        // RealmList.
        if (stickerList != null) {
            RealmList<StickerModel> stickerModels = new RealmList<StickerModel>();
            for (Sticker sticker : stickerList) {
                stickerModels.add(sticker.getModel());
            }
            stickerPackModel.setStickerList(stickerModels);
        }

        stickerPackModel.setNew(isNew);
        stickerPackModel.setPackType(packType);
        stickerPackModel.setBokehPack(texture);
        return stickerPackModel;
    }

    /**
     * Appends the BOKEH postfix when texture is true and the STICKER postfix otherwise. For id
     * "abc", the two flag values give two distinct keys, so a bokeh pack and a sticker pack can
     * share an id without clashing.
     */
    private String makePrimaryKey() {
        StringBuilder sb = new StringBuilder(stickerPackId);
        if(texture){
            sb.append(StickerConstants.StickerPackPrimaryKeyPostfix.BOKEH.getPostfix());
        }else{
            sb.append(StickerConstants.StickerPackPrimaryKeyPostfix.STICKER.getPostfix());
        }
        return sb.toString();
    }

    /**
     * Booleans come back from ints, where any value above zero means true, matching the 1/0 that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<StickerPack> CREATOR = new Parcelable.Creator<StickerPack>() {
        public StickerPack createFromParcel(Parcel in) {
            StickerPack info = new StickerPack();
            info.setStickerPackId(in.readString());
            info.setDefaultPack(in.readInt() > 0 ? true : false);
            info.setThumbnail(in.readString());
            info.setThumbnailChat(in.readString());
            info.setThumbnailOff(in.readString());
            info.setThumbnailOffChat(in.readString());
            info.setPackSize(in.readInt());
            info.setSortOrder(in.readInt());
            info.setBannerSeq(in.readInt());
            info.setStartDatetime(in.readLong());
            info.setEndDatetime(in.readLong());
            info.setRegisteredDatetime(in.readLong());
            info.setModifiedDatetime(in.readLong());
            // A fresh list is set even if an empty or null list was written. A null stickerList
            // therefore comes back as an empty one after a parcel round trip.
            ArrayList<Sticker> stickerList = new ArrayList<>();
            // The Sticker class loader lets readList rebuild the elements that writeList stored.
            in.readList(stickerList, Sticker.class.getClassLoader());
            info.setStickerList(stickerList);
            info.setNew(in.readInt() > 0 ? true : false);
            info.setPackType(in.readInt());
            info.setTexture(in.readInt() > 0 ? true : false);
            return info;
        }

        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    @SneakyThrows
    @Override
    public StickerPack clone() {
        final StickerPack copyInstance = (StickerPack)super.clone();

        copyInstance.stickerPackId = this.stickerPackId;
        copyInstance.defaultPack = this.defaultPack;
        copyInstance.thumbnail = this.thumbnail;
        copyInstance.thumbnailChat = this.thumbnailChat;
        copyInstance.thumbnailOff =	this.thumbnailOff;
        copyInstance.thumbnailOffChat =	this.thumbnailOffChat;
        copyInstance.packSize =	this.packSize;
        copyInstance.sortOrder = this.sortOrder;
        copyInstance.bannerSeq = this.bannerSeq;
        copyInstance.startDatetime = this.startDatetime;
        copyInstance.endDatetime = this.endDatetime;
        copyInstance.registeredDatetime	= this.registeredDatetime;
        copyInstance.modifiedDatetime = this.modifiedDatetime;
        copyInstance.stickerList = this.stickerList;
        copyInstance.isNew = this.isNew;
        copyInstance.packType = this.packType;
        copyInstance.texture = this.texture;
        return copyInstance;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The write order here defines the parcel layout that CREATOR reads back. Booleans are written
     * as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stickerPackId);
        dest.writeInt(defaultPack ? 1 : 0);
        dest.writeString(thumbnail);
        dest.writeString(thumbnailChat);
        dest.writeString(thumbnailOff);
        dest.writeString(thumbnailOffChat);
        dest.writeInt(packSize);
        dest.writeInt(sortOrder);
        dest.writeInt(bannerSeq);
        dest.writeLong(startDatetime);
        dest.writeLong(endDatetime);
        dest.writeLong(registeredDatetime);
        dest.writeLong(modifiedDatetime);
        // Android's writeList records a null list as a length marker, and CREATOR turns that into
        // an empty list.
        dest.writeList(stickerList);
        dest.writeInt(isNew ? 1 : 0);
        dest.writeInt(packType);
        dest.writeInt(texture ? 1 : 0);
    }

    /**
     * Reads through the getters and includes the whole stickerList, so each Sticker's toString
     * appears in the output.
     */
    @Override
    public String toString() {
        return "StickerPack("
                + "stickerPackId=" + getStickerPackId()
                + ", defaultPack=" + isDefaultPack()
                + ", thumbnail=" + getThumbnail()
                + ", thumbnailChat=" + getThumbnailChat()
                + ", thumbnailOff=" + getThumbnailOff()
                + ", thumbnailOffChat=" + getThumbnailOffChat()
                + ", packSize=" + getPackSize()
                + ", sortOrder=" + getSortOrder()
                + ", bannerSeq=" + getBannerSeq()
                + ", startDatetime=" + getStartDatetime()
                + ", endDatetime=" + getEndDatetime()
                + ", registeredDatetime=" + getRegisteredDatetime()
                + ", modifiedDatetime=" + getModifiedDatetime()
                + ", stickerList=" + getStickerList()
                + ", isNew=" + isNew()
                + ", packType=" + getPackType()
                + ", texture=" + isTexture()
                + ")";
    }

}
