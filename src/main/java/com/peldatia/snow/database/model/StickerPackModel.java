/*
 * Holds one sticker pack as a Realm record: identifiers, type and size, a banner sequence, four
 * timestamps, flags, thumbnail strings, a sort order and an ordered list of StickerModel records.
 * Each public getter and setter goes through a matching realmGet$/realmSet$ method. On a plain
 * instance those read and write the Java fields, while a Realm proxy subclass overrides them to
 * use the stored row, so callers should use the public accessors rather than the fields. Three
 * @Ignore fields are never stored and are accessed directly, so their values live only on the Java
 * object in hand.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.StickerPackModelRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

public class StickerPackModel extends RealmObject implements StickerPackModelRealmProxyInterface {

    public StickerPackModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        thumbNailResId = -1;
        thumbNailOffResId = -1;
    }

    @Required
    @PrimaryKey
    private String primaryKey;


    @Required
    private String stickerPackId;
    private int packType;
    private int packSize;
    private int bannerSeq;
    private long startDatetime;
    private long endDatetime;
    private long registeredDatetime;
    private long modifiedDatetime;
    @Deprecated
    private boolean isBokehPack;
    private boolean texture;
    private boolean isNew;
    private boolean defaultPack;


    /**
     * Not persisted: the value exists only on this Java object, is 0 unless set, and is lost when
     * the record is read from Realm again.
     */
    @Ignore
    private int thumbnailDownloadStatus;
    /**
     * Not persisted; starts at -1 from the constructor and keeps whatever the setter last assigned
     * on this object only.
     */
    @Ignore
    private int thumbNailResId;
    /**
     * Not persisted; like thumbNailResId it starts at -1 and is never written to the database.
     */
    @Ignore
    private int thumbNailOffResId;

    private String thumbnail;
    private String thumbnailOff;
    private String thumbnailChat;
    private String thumbnailOffChat;
    private int sortOrder;

    // field - refs
    private RealmList<StickerModel> stickerList;

    public int getBannerSeq() {
        return realmGet$bannerSeq();
    }

    public void setBannerSeq(int bannerSeq) {
        realmSet$bannerSeq(bannerSeq);
    }

    public long getEndDatetime() {
        return realmGet$endDatetime();
    }

    public void setEndDatetime(long endDatetime) {
        realmSet$endDatetime(endDatetime);
    }

    public long getModifiedDatetime() {
        return realmGet$modifiedDatetime();
    }

    public void setModifiedDatetime(long modifiedDatetime) {
        realmSet$modifiedDatetime(modifiedDatetime);
    }

    public int getPackSize() {
        return realmGet$packSize();
    }

    public void setPackSize(int packSize) {
        realmSet$packSize(packSize);
    }

    public int getPackType() {
        return realmGet$packType();
    }

    public void setPackType(int packType) {
        realmSet$packType(packType);
    }

    public String getPrimaryKey() {
        return realmGet$primaryKey();
    }

    public void setPrimaryKey(String primaryKey) {
        realmSet$primaryKey(primaryKey);
    }

    public long getRegisteredDatetime() {
        return realmGet$registeredDatetime();
    }

    public void setRegisteredDatetime(long registeredDatetime) {
        realmSet$registeredDatetime(registeredDatetime);
    }

    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSortOrder(int sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    public long getStartDatetime() {
        return realmGet$startDatetime();
    }

    public void setStartDatetime(long startDatetime) {
        realmSet$startDatetime(startDatetime);
    }

    /**
     * Returns the list held by this object; on a managed object it is the stored relationship, so
     * adding or removing entries must happen inside a Realm write transaction.
     */
    public RealmList<StickerModel> getStickerList() {
        return realmGet$stickerList();
    }

    public void setStickerList(RealmList<StickerModel> stickerList) {
        realmSet$stickerList(stickerList);
    }

    public String getStickerPackId() {
        return realmGet$stickerPackId();
    }

    public void setStickerPackId(String stickerPackId) {
        realmSet$stickerPackId(stickerPackId);
    }

    public int getThumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }

    public void setThumbnailDownloadStatus(int thumbnailDownloadStatus) {
        this.thumbnailDownloadStatus = thumbnailDownloadStatus;
    }

    /**
     * Returns -1 unless setThumbNailResId was called on this same instance after construction.
     */
    public int getThumbNailResId() {
        return thumbNailResId;
    }

    public int getThumbNailOffResId() {
        return thumbNailOffResId;
    }

    public void setThumbNailOffResId(int thumbNailOffResId) {
        this.thumbNailOffResId = thumbNailOffResId;
    }

    public void setThumbNailResId(int thumbNailResId) {
        this.thumbNailResId = thumbNailResId;
    }

    public boolean isDefaultPack() {
        return realmGet$defaultPack();
    }

    public void setDefaultPack(boolean defaultPack) {
        realmSet$defaultPack(defaultPack);
    }

    public boolean isNew() {
        return realmGet$isNew();
    }

    public void setNew(boolean aNew) {
        realmSet$isNew(aNew);
    }

    @Deprecated
    public void setBokehPack(boolean bokehPack) {
        realmSet$isBokehPack(bokehPack);
    }

    @Deprecated
    public boolean isBokehPack() {
        return realmGet$isBokehPack();
    }

    public boolean isTexture() {
        return realmGet$texture();
    }

    public void setTexture(boolean texture) {
        realmSet$texture(texture);
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    public String getThumbnailOff() {
        return realmGet$thumbnailOff();
    }

    public void setThumbnailOff(String thumbnailOff) {
        realmSet$thumbnailOff(thumbnailOff);
    }

    public String getThumbnailChat() {
        return realmGet$thumbnailChat();
    }

    public void setThumbnailChat(String thumbnailChat) {
        realmSet$thumbnailChat(thumbnailChat);
    }

    public String getThumbnailOffChat() {
        return realmGet$thumbnailOffChat();
    }

    public void setThumbnailOffChat(String thumbnailOffChat) {
        realmSet$thumbnailOffChat(thumbnailOffChat);
    }

    /**
     * The realmGet$/realmSet$ methods from here down give the plain-field behaviour for unmanaged
     * objects. A Realm proxy overrides each one, so logic added inside them would be bypassed for
     * objects read from the database.
     */
    public int realmGet$bannerSeq() {
        return bannerSeq;
    }

    public boolean realmGet$defaultPack() {
        return defaultPack;
    }

    public long realmGet$endDatetime() {
        return endDatetime;
    }

    public boolean realmGet$isBokehPack() {
        return isBokehPack;
    }

    public boolean realmGet$isNew() {
        return isNew;
    }

    public long realmGet$modifiedDatetime() {
        return modifiedDatetime;
    }

    public int realmGet$packSize() {
        return packSize;
    }

    public int realmGet$packType() {
        return packType;
    }

    public String realmGet$primaryKey() {
        return primaryKey;
    }

    public long realmGet$registeredDatetime() {
        return registeredDatetime;
    }

    public int realmGet$sortOrder() {
        return sortOrder;
    }

    public long realmGet$startDatetime() {
        return startDatetime;
    }

    /**
     * Declared with the raw RealmList type; getStickerList hands it back as
     * RealmList<StickerModel> through an unchecked conversion.
     */
    public RealmList realmGet$stickerList() {
        return stickerList;
    }

    public String realmGet$stickerPackId() {
        return stickerPackId;
    }

    public boolean realmGet$texture() {
        return texture;
    }

    public String realmGet$thumbnail() {
        return thumbnail;
    }

    public String realmGet$thumbnailChat() {
        return thumbnailChat;
    }

    public String realmGet$thumbnailOff() {
        return thumbnailOff;
    }

    public String realmGet$thumbnailOffChat() {
        return thumbnailOffChat;
    }

    public void realmSet$bannerSeq(int bannerSeq) {
        this.bannerSeq = bannerSeq;
    }

    public void realmSet$defaultPack(boolean defaultPack) {
        this.defaultPack = defaultPack;
    }

    public void realmSet$endDatetime(long endDatetime) {
        this.endDatetime = endDatetime;
    }

    public void realmSet$isBokehPack(boolean isBokehPack) {
        this.isBokehPack = isBokehPack;
    }

    public void realmSet$isNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void realmSet$modifiedDatetime(long modifiedDatetime) {
        this.modifiedDatetime = modifiedDatetime;
    }

    public void realmSet$packSize(int packSize) {
        this.packSize = packSize;
    }

    public void realmSet$packType(int packType) {
        this.packType = packType;
    }

    /**
     * Changing the key on an unmanaged object before it is stored decides which row a later insert
     * or update targets.
     */
    public void realmSet$primaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void realmSet$registeredDatetime(long registeredDatetime) {
        this.registeredDatetime = registeredDatetime;
    }

    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void realmSet$startDatetime(long startDatetime) {
        this.startDatetime = startDatetime;
    }

    /**
     * Here the reference passed in is kept as is, with no copy, so later changes by the caller to
     * that list are seen by this object.
     */
    public void realmSet$stickerList(RealmList stickerList) {
        this.stickerList = stickerList;
    }

    public void realmSet$stickerPackId(String stickerPackId) {
        this.stickerPackId = stickerPackId;
    }

    public void realmSet$texture(boolean texture) {
        this.texture = texture;
    }

    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void realmSet$thumbnailChat(String thumbnailChat) {
        this.thumbnailChat = thumbnailChat;
    }

    public void realmSet$thumbnailOff(String thumbnailOff) {
        this.thumbnailOff = thumbnailOff;
    }

    public void realmSet$thumbnailOffChat(String thumbnailOffChat) {
        this.thumbnailOffChat = thumbnailOffChat;
    }
}
