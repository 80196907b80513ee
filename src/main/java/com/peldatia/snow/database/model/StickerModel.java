/*
 * Stores one sticker as a Realm row: its key, remote and local file paths, download state,
 * ordering and exposure settings for several lists, a validity window, and flags for the effects
 * the sticker contains. Three int fields (stickerType, downloadStatus, type) hold enum ordinals,
 * and the constructor seeds them and most flags with defaults. isDownloaded checks both the stored
 * status and the file system before reporting a sticker as usable. getTinyStickerModel builds a
 * new unmanaged copy that carries only the fields needed to show and locate the sticker.
 * thumbnailDownloadStatus lives only in memory and is never written to the database.
 */
package com.peldatia.snow.database.model;

import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.util.StringUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.File;

public class StickerModel extends RealmObject {
    @PrimaryKey
    @Required
    private String stickerId;

    private String filePath;
    /**
     * Holds StickerConstants.StickerType ordinals rather than names, so reordering that enum would
     * change the meaning of rows already stored.
     */
    private int stickerType;

    private String localFilePath;
    private String name;
    private String thumbnail;

    /**
     * Holds DownloadStatus ordinals; isDownloaded only treats DOWNLOADED as a candidate, and the
     * constructor starts every instance at NOT_YET.
     */
    private int downloadStatus;
    /**
     * Holds StickerConstants.StickerItemLocalViewType ordinals and is one of the five fields
     * getTinyStickerModel copies.
     */
    private int type;
    private long usedDatetime;
    private int needFaceItemCount;
    private long lastDownloadDatetime;
    /**
     * The constructor sets this to -1 rather than leaving Java's default of 0.
     */
    private int eventSeq;

    private long registeredDatetime;
    private long modifiedDatetime;
    private String stickerPackId;

    private boolean hasDistortion;
    private String distortionTypes;

    private boolean hasFaceShift;
    private boolean hasFaceMirror;
    private boolean needFaceSmoothing;
    private boolean hasStickerFilter;
    private String filterTypes;

    private boolean hasHighSpecFilter;

    private boolean hasV3MusicItem;
    private boolean hasSoundOnVideoSticker;
    private boolean hasMusicItem;

    private String musicTitle;
    private int distortionShaderLevel;
    private int localOrder;
    private int bannerSeq;

    private boolean voip;
    private boolean livecast;
    /**
     * The constructor does not create this list, so a new unmanaged instance returns null from
     * getKeywords until setKeywords is called.
     */
    private RealmList<StickerKeywordModel> keywords;

    private boolean hasStickerOnlyLUT;
    /**
     * Unlike the other capability flags, this one defaults to true in the constructor.
     */
    private boolean supportX86;
    private String itemTypes;
    /**
     * The constructor sets this to 2 on every new instance, so an instance keeps 2 unless a caller
     * sets another value.
     */
    private int schemaVersion;

    /**
     * Each expose flag pairs with the sort-order field after it, giving separate orderings for the
     * best, new and hot lists.
     */
    private boolean exposeBest;
    private int bestSortOrder;
    private boolean exposeNew;
    private int newSortOrder;
    private boolean exposeHot;
    private int hotSortOrder;

    private long startDatetime;
    private long endDatetime;
    private boolean userDeleted;

    /**
     * stickerVersion, stickerSize and sortOrder are not set in the constructor and start at 0.
     */
    private int stickerVersion;
    private int stickerSize;
    private long sortOrder;

    private boolean preload;

    private boolean hasTrigger;


    public boolean isHasTrigger() {
        return hasTrigger;
    }

    public void setHasTrigger(boolean hasTrigger) {
        this.hasTrigger = hasTrigger;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getStickerSize() {
        return stickerSize;
    }

    public void setStickerSize(int stickerSize) {
        this.stickerSize = stickerSize;
    }

    public boolean isUserDeleted() {
        return userDeleted;
    }

    public void setUserDeleted(boolean userDeleted) {
        this.userDeleted = userDeleted;
    }

    public long getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(long startDatetime) {
        this.startDatetime = startDatetime;
    }

    public long getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(long endDatetime) {
        this.endDatetime = endDatetime;
    }

    public int getBestSortOrder() {
        return bestSortOrder;
    }

    public void setBestSortOrder(int bestSortOrder) {
        this.bestSortOrder = bestSortOrder;
    }

    public int getNewSortOrder() {
        return newSortOrder;
    }

    public void setNewSortOrder(int newSortOrder) {
        this.newSortOrder = newSortOrder;
    }

    public int getHotSortOrder() {
        return hotSortOrder;
    }

    public void setHotSortOrder(int hotSortOrder) {
        this.hotSortOrder = hotSortOrder;
    }

    public boolean isExposeBest() {
        return exposeBest;
    }

    public void setExposeBest(boolean exposeBest) {
        this.exposeBest = exposeBest;
    }

    public boolean isExposeNew() {
        return exposeNew;
    }

    public void setExposeNew(boolean exposeNew) {
        this.exposeNew = exposeNew;
    }

    public boolean isExposeHot() {
        return exposeHot;
    }

    public void setExposeHot(boolean exposeHot) {
        this.exposeHot = exposeHot;
    }

    public int getBannerSeq() {
        return bannerSeq;
    }

    public void setBannerSeq(int bannerSeq) {
        this.bannerSeq = bannerSeq;
    }

    public int getLocalOrder() {
        return localOrder;
    }

    public void setLocalOrder(int localOrder) {
        this.localOrder = localOrder;
    }

    @Ignore
    private int thumbnailDownloadStatus;

    public int getThumbnailDownloadStatus() {
        return this.thumbnailDownloadStatus;
    }

    public void setThumbnailDownloadStatus(int thumbnailDownloadStatus) {
        this.thumbnailDownloadStatus = thumbnailDownloadStatus;
    }

    /**
     * Realm needs a public no-argument constructor, and this one also supplies the defaults.
     * Enum-backed fields start at their NORMAL or NOT_YET ordinals, eventSeq starts at -1,
     * supportX86 at true and schemaVersion at 2. Strings, timestamps and keywords keep Java
     * defaults (null or 0).
     */
    public StickerModel() {
        this.stickerType = StickerConstants.StickerType.NORMAL.ordinal();
        this.downloadStatus = DownloadStatus.NOT_YET.ordinal();
        this.type = StickerConstants.StickerItemLocalViewType.NORMAL.ordinal();
        this.needFaceItemCount = 0;
        this.preload = false;
        this.localOrder = 0;
        this.userDeleted = false;
        this.lastDownloadDatetime = 0L;
        this.eventSeq = -1;

        this.hasTrigger = false;

        this.hasDistortion = false;

        this.hasFaceMirror = false;

        this.hasFaceShift = false;

        this.hasStickerOnlyLUT = false;

        this.supportX86 = true;

        this.schemaVersion = 2;

        this.hasV3MusicItem=false;
        this.hasStickerFilter=false;
        this.needFaceSmoothing=false;
        this.hasHighSpecFilter= false;

        this.distortionShaderLevel=0;
        this.hasSoundOnVideoSticker=false;
        this.hasMusicItem=false;

        this.livecast=false;
        this.voip=false;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public boolean isHasDistortion() {
        return hasDistortion;
    }

    public void setHasDistortion(boolean hasDistortion) {
        this.hasDistortion = hasDistortion;
    }

    public boolean isHasFaceShift() {
        return hasFaceShift;
    }

    public void setHasFaceShift(boolean hasFaceShift) {
        this.hasFaceShift = hasFaceShift;
    }

    public boolean isHasFaceMirror() {
        return hasFaceMirror;
    }

    public void setHasFaceMirror(boolean hasFaceMirror) {
        this.hasFaceMirror = hasFaceMirror;
    }

    public boolean isHasStickerFilter() {
        return hasStickerFilter;
    }

    public void setHasStickerFilter(boolean hasStickerFilter) {
        this.hasStickerFilter = hasStickerFilter;
    }

    public boolean isNeedFaceSmoothing() {
        return needFaceSmoothing;
    }

    public void setNeedFaceSmoothing(boolean needFaceSmoothing) {
        this.needFaceSmoothing = needFaceSmoothing;
    }

    public String getItemTypes() {
        return itemTypes;
    }

    public String getDistortionTypes() {
        return distortionTypes;
    }

    public void setDistortionTypes(String distortionTypes) {
        this.distortionTypes = distortionTypes;
    }

    public void setItemTypes(String itemTypes) {
        this.itemTypes = itemTypes;
    }

    public String getFilterTypes() {
        return filterTypes;
    }

    public void setFilterTypes(String filterTypes) {
        this.filterTypes = filterTypes;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public RealmList<StickerKeywordModel> getKeywords() {
        return keywords;
    }

    public void setKeywords(RealmList<StickerKeywordModel> keywords) {
        this.keywords = keywords;
    }

    public int getStickerType() {
        return stickerType;
    }

    /**
     * Expects a StickerConstants.StickerType ordinal; no range check is made, so any int is
     * stored.
     */
    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;

    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Expects a DownloadStatus ordinal, and isDownloaded compares it against DOWNLOADED.ordinal().
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUsedDatetime() {
        return usedDatetime;
    }

    public void setUsedDatetime(long usedDatetime) {
        this.usedDatetime = usedDatetime;
    }

    public int getNeedFaceItemCount() {
        return needFaceItemCount;
    }

    public void setNeedFaceItemCount(int needFaceItemCount) {
        this.needFaceItemCount = needFaceItemCount;
    }

    public long getLastDownloadDatetime() {
        return lastDownloadDatetime;
    }

    public void setLastDownloadDatetime(long lastDownloadDatetime) {
        this.lastDownloadDatetime = lastDownloadDatetime;
    }

    public int getEventSeq() {
        return eventSeq;
    }

    public void setEventSeq(int eventSeq) {
        this.eventSeq = eventSeq;
    }

    public long getRegisteredDatetime() {
        return registeredDatetime;
    }

    public void setRegisteredDatetime(long registeredDatetime) {
        this.registeredDatetime = registeredDatetime;
    }

    public long getModifiedDatetime() {
        return modifiedDatetime;
    }

    public void setModifiedDatetime(long modifiedDatetime) {
        this.modifiedDatetime = modifiedDatetime;
    }

    public String getStickerPackId() {
        return stickerPackId;
    }

    public void setStickerPackId(String stickerPackId) {
        this.stickerPackId = stickerPackId;
    }

    public int getSchemaVersion() {
        return schemaVersion;
    }

    public void setSchemaVersion(int schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /**
     * 다운로드 된 스티커 인지 확인
     */
    public boolean isDownloaded() {
        // The stored status alone is not enough. The status must be DOWNLOADED, localFilePath must
        // be non-empty, and the file must exist on disk. Example: status DOWNLOADED with the file
        // deleted returns false, and status NOT_YET with the file present also returns false.
        if (getDownloadStatus() == DownloadStatus.DOWNLOADED.ordinal()) {
            // The empty check runs first and the && short-circuits, so a null path never reaches
            // new File(...), which throws NullPointerException on null.
            return !StringUtils.isEmpty(getLocalFilePath()) && (new File(getLocalFilePath()).exists());
        }

        return false;
    }

    /**
     * 경량화된 StickerModel을 리턴한다.
     */
    public StickerModel getTinyStickerModel() {
        // The copy is a plain new instance, so every field it does not copy takes the constructor
        // defaults (for example eventSeq -1 and downloadStatus reset before being overwritten)
        // instead of this sticker's values.
        StickerModel tinyStickerModel = new StickerModel();
        tinyStickerModel.setStickerId(this.stickerId);
        tinyStickerModel.setLocalFilePath(this.localFilePath);
        tinyStickerModel.setDownloadStatus(this.downloadStatus);
        tinyStickerModel.setThumbnail(this.thumbnail);
        // Only stickerId, localFilePath, downloadStatus, thumbnail and type are copied.
        // isDownloaded still works on the copy because it reads only downloadStatus and
        // localFilePath.
        tinyStickerModel.setType(this.type);

        return tinyStickerModel;
    }
    public boolean isLivecast() {
        return livecast;
    }

    public void setLivecast(boolean livecast) {
        this.livecast = livecast;
    }

    public boolean isVoip() {
        return voip;
    }

    public void setVoip(boolean voip) {
        this.voip = voip;
    }
    /**
     * Starts at 0 from the constructor; the shown code puts no range on the level.
     */
    public int getDistortionShaderLevel() {
        return distortionShaderLevel;
    }

    public void setDistortionShaderLevel(int distortionShaderLevel) {
        this.distortionShaderLevel = distortionShaderLevel;
    }

    public boolean isHasHighSpecFilter() {
        return hasHighSpecFilter;
    }

    public void setHasHighSpecFilter(boolean hasHighSpecFilter) {
        this.hasHighSpecFilter = hasHighSpecFilter;
    }
    /**
     * hasV3MusicItem, hasSoundOnVideoSticker and hasMusicItem are separate flags that the
     * constructor sets to false, and nothing here keeps them consistent with each other or with
     * musicTitle.
     */
    public boolean isHasV3MusicItem() {
        return hasV3MusicItem;
    }

    public void setHasV3MusicItem(boolean hasV3MusicItem) {
        this.hasV3MusicItem = hasV3MusicItem;
    }
    public boolean isHasSoundOnVideoSticker() {
        return hasSoundOnVideoSticker;
    }
    public void setHasSoundOnVideoSticker(boolean hasSoundOnVideoSticker) {
        this.hasSoundOnVideoSticker = hasSoundOnVideoSticker;
    }
    public boolean isHasMusicItem() {
        return hasMusicItem;
    }
    public void setHasMusicItem(boolean hasMusicItem) {
        this.hasMusicItem = hasMusicItem;
    }

    /**
     * LUT 기능만을 가지는 스티커 인지 체크 한다.
     *
     * @return boolean
     */
    public boolean isHasStickerOnlyLUT() {
        return hasStickerOnlyLUT;
    }

    public void setHasStickerOnlyLUT(boolean hasStickerOnlyLUT) {
        this.hasStickerOnlyLUT = hasStickerOnlyLUT;
    }

    /**
     * Reports true for a new instance unless a caller clears it, because the constructor sets the
     * default to true.
     */
    public boolean isSupportX86() {
        return supportX86;
    }

    public void setSupportX86(boolean supportX86) {
        this.supportX86 = supportX86;
    }

    /**
     * Returns 0 for any instance that never had setStickerVersion called, since the constructor
     * leaves this field unset.
     */
    public int getStickerVersion() {
        return stickerVersion;
    }

    public void setStickerVersion(int stickerVersion) {
        this.stickerVersion = stickerVersion;
    }
}
