/*
 * Holds one camera sticker's server metadata and its local download and display state, and
 * converts it to and from the database StickerModel, copying a subset of fields from an
 * IVoipStickerModel. Lombok generates the getters, setters and toString, and the constructors and
 * converters all go through those setters. Every constructor first applies the same defaults and
 * then overwrites them from its source. For passing between Android components, writeToParcel and
 * CREATOR write and read the fields in one fixed order, and clone copies every field into a new
 * instance.
 */
package com.peldatia.nb.common.object.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.model.StickerKeywordModel;
import com.peldatia.snow.database.model.StickerModel;

import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;
import lombok.ToString;
import me.snow.voip.db.sticker.IVoipStickerModel;

/**
 * 스티커 모델
 */
@ToString
@Getter
@Setter
public class Sticker extends AbsStickerModel implements Parcelable, Cloneable {

    private String stickerId;

    /**
     * Kept as an enum ordinal, as are downloadStatus and type, so these ints are stored and
     * parcelled by position; reordering the enum constants changes what existing values mean.
     */
    private int stickerType = StickerConstants.StickerType.NORMAL.ordinal();

    private String stickerPackId;

    private String name;

    private String musicTitle;

    private int stickerVersion;

    private int stickerSize;

    private String thumbnail;

    private String filePath;

    private long startDatetime;

    private long endDatetime;

    private long registeredDatetime;

    private long modifiedDatetime;

    private boolean exposeHot;

    private boolean exposeNew;

    private boolean exposeBest;

    private long sortOrder;

    private int hotSortOrder;

    private int newSortOrder;

    private int bestSortOrder;

    /**
     * Null after the no-arg and IVoipStickerModel constructors; the StickerModel constructor
     * always sets a list, possibly empty, and clone hands the same list instance to the copy.
     */
    private List<String> keywords;

    private String localFilePath;

    /**
     * Compared against DownloadStatus.DOWNLOADED.ordinal() in isDownloaded; every constructor
     * starts it at NOT_YET.
     */
    private int downloadStatus;

    private int type;

    private int needFaceItemCount;

    private boolean preload;

    private long usedDatetime;

    private int localOrder;

    private boolean userDeleted;

    private long lastDownloadDatetime;
    
    /**
     * Every constructor defaults it to -1; only the StickerModel constructor and the parcel
     * overwrite it.
     */
    private int eventSeq;

    private boolean hasTrigger;

    /**
     * Set to an empty list by each constructor, but neither getModel nor writeToParcel writes it,
     * so it lives only in memory; createFromParcel therefore returns an empty list here.
     */
    private List<StickerConstants.TriggerType> triggerTypeList;
    
    private boolean hasDistortion;
    
    private boolean hasFaceMirror;
    
    private boolean hasStickerOnlyLUT;

    /**
     * Defaults to true, unlike the other capability flags, which default to false.
     */
    private boolean supportX86;
    
    private boolean hasFaceShift;

    /**
     * Defaults to 2 when the source gives no value, that is, in the no-arg and IVoipStickerModel
     * constructors.
     */
    private int schemaVersion;

    private boolean hasV3MusicItem;

    private boolean hasStickerFilter;
    private boolean needFaceSmoothing;
    private boolean hasHighSpecFilter;
    private String itemTypes;
    private String distortionTypes;
    private int distortionShaderLevel;
    private boolean hasSoundOnVideoSticker;

    private String filterTypes;
    private boolean hasMusicItem;

    private int bannerSeq;
    private boolean livecast;    // 라이브캐스트 스티커 여부
    /**
     * Carried by the StickerModel constructor, getModel, clone and the parcel, but not by the
     * IVoipStickerModel constructor, so a sticker built from that source keeps false.
     */
    private boolean voip;

    /**
     * Used by createFromParcel as the blank instance that is then filled field by field; the
     * defaults here match the opening block of the other two constructors.
     */
    public Sticker() {
        this.downloadStatus = DownloadStatus.NOT_YET.ordinal();
        this.type = StickerConstants.StickerItemLocalViewType.NORMAL.ordinal();
        this.needFaceItemCount = 0;
        this.preload = false;
        this.localOrder = 0;
        this.userDeleted = false;
        this.lastDownloadDatetime = 0;
        this.eventSeq = -1;
        this.hasTrigger = false;
        this.triggerTypeList = new ArrayList<>();
        this.hasDistortion = false;
        this.hasFaceMirror = false;
        this.hasStickerOnlyLUT = false;
        this.supportX86 = true;
        this.hasFaceShift = false;
        this.schemaVersion = 2;
        this.hasV3MusicItem = false;
        this.hasStickerFilter = false;
        needFaceSmoothing = false;
        hasHighSpecFilter = false;
        hasSoundOnVideoSticker = false;
    }

    /**
     * A sticker needs face detection only when it has at least one face-dependent item: for
     * example, a count of 0 gives false and 2 gives true.
     */
    public boolean needFaceDetect() {
        return needFaceItemCount > 0;
    }

    /**
     * StickerModel -> Sticker
     */
    public Sticker(StickerModel stickerModel) {
        // These defaults are all overwritten by the copies below except triggerTypeList, which
        // StickerModel does not supply and so stays an empty list.
        this.downloadStatus = DownloadStatus.NOT_YET.ordinal();
        this.type = StickerConstants.StickerItemLocalViewType.NORMAL.ordinal();
        this.needFaceItemCount = 0;
        this.preload = false;
        this.localOrder = 0;
        this.userDeleted = false;
        this.lastDownloadDatetime = 0;
        this.eventSeq = -1;
        this.hasTrigger = false;
        this.triggerTypeList = new ArrayList<>();
        this.hasDistortion = false;
        this.hasFaceMirror = false;
        this.hasStickerOnlyLUT = false;
        this.supportX86 = true;
        this.hasFaceShift = false;
        this.schemaVersion = 2;
        this.hasV3MusicItem = false;
        this.hasStickerFilter = false;
        needFaceSmoothing = false;
        hasHighSpecFilter = false;
        hasSoundOnVideoSticker = false;
        setStickerId(stickerModel.getStickerId());
        setStickerType(stickerModel.getStickerType());
        setStickerPackId(stickerModel.getStickerPackId());
        setName(stickerModel.getName());
        setMusicTitle(stickerModel.getMusicTitle());
        setStickerVersion(stickerModel.getStickerVersion());
        setStickerSize(stickerModel.getStickerSize());
        setThumbnail(stickerModel.getThumbnail());
        setFilePath(stickerModel.getFilePath());
        setStartDatetime(stickerModel.getStartDatetime());
        setEndDatetime(stickerModel.getEndDatetime());
        setRegisteredDatetime(stickerModel.getRegisteredDatetime());
        setModifiedDatetime(stickerModel.getModifiedDatetime());
        setExposeHot(stickerModel.isExposeHot());
        setExposeNew(stickerModel.isExposeNew());
        setExposeBest(stickerModel.isExposeBest());
        setSortOrder(stickerModel.getSortOrder());
        setHotSortOrder(stickerModel.getHotSortOrder());
        setNewSortOrder(stickerModel.getNewSortOrder());
        setBestSortOrder(stickerModel.getBestSortOrder());
        setLocalFilePath(stickerModel.getLocalFilePath());
        setDownloadStatus(stickerModel.getDownloadStatus());
        setType(stickerModel.getType());
        setNeedFaceItemCount(stickerModel.getNeedFaceItemCount());
        setPreload(stickerModel.isPreload());
        setUsedDatetime(stickerModel.getUsedDatetime());
        setLocalOrder(stickerModel.getLocalOrder());
        setUserDeleted(stickerModel.isUserDeleted());
        setLastDownloadDatetime(stickerModel.getLastDownloadDatetime());
        setEventSeq(stickerModel.getEventSeq());
        setHasTrigger(stickerModel.isHasTrigger());
        setHasDistortion(stickerModel.isHasDistortion());
        setHasFaceMirror(stickerModel.isHasFaceMirror());
        setHasStickerOnlyLUT(stickerModel.isHasStickerOnlyLUT());
        setSupportX86(stickerModel.isSupportX86());
        setHasFaceShift(stickerModel.isHasFaceShift());
        setSchemaVersion(stickerModel.getSchemaVersion());
        setHasV3MusicItem(stickerModel.isHasV3MusicItem());
        setHasStickerFilter(stickerModel.isHasStickerFilter());
        setNeedFaceSmoothing(stickerModel.isNeedFaceSmoothing());
        setHasHighSpecFilter(stickerModel.isHasHighSpecFilter());
        setItemTypes(stickerModel.getItemTypes());
        setDistortionTypes(stickerModel.getDistortionTypes());
        setDistortionShaderLevel(stickerModel.getDistortionShaderLevel());
        setHasSoundOnVideoSticker(stickerModel.isHasSoundOnVideoSticker());
        setFilterTypes(stickerModel.getFilterTypes());
        setHasMusicItem(stickerModel.isHasMusicItem());
        // Flattens the database keyword rows into plain strings; this loop requires getKeywords()
        // to be non-null, and an empty list yields an empty, non-null keyword list.
        List<String> keywords = new ArrayList<>();
        for (StickerKeywordModel stickerKeywordModel : stickerModel.getKeywords()) {
            keywords.add(stickerKeywordModel.getKeyword());
        }
        setKeywords(keywords);
        setLivecast(stickerModel.isLivecast());
        setVoip(stickerModel.isVoip());
    }

    public Sticker(IVoipStickerModel iVoipStickerModel) {
        // Only the identity, paths, preload flag, datetimes and sortOrder come from the VoIP
        // model; everything else keeps these defaults, so, for example, isDownloaded stays false
        // until downloadStatus is set, and keywords stays null.
        this.downloadStatus = DownloadStatus.NOT_YET.ordinal();
        this.type = StickerConstants.StickerItemLocalViewType.NORMAL.ordinal();
        this.needFaceItemCount = 0;
        this.preload = false;
        this.localOrder = 0;
        this.userDeleted = false;
        this.lastDownloadDatetime = 0;
        this.eventSeq = -1;
        this.hasTrigger = false;
        this.triggerTypeList = new ArrayList<>();
        this.hasDistortion = false;
        this.hasFaceMirror = false;
        this.hasStickerOnlyLUT = false;
        this.supportX86 = true;
        this.hasFaceShift = false;
        this.schemaVersion = 2;
        this.hasV3MusicItem = false;
        this.hasStickerFilter = false;
        needFaceSmoothing = false;
        hasHighSpecFilter = false;
        hasSoundOnVideoSticker = false;
        setStickerPackId(iVoipStickerModel.getStickerPackId());
        setStickerId(iVoipStickerModel.getStickerId());
        setName(iVoipStickerModel.getName());
        setPreload(iVoipStickerModel.isPreload());
        setThumbnail(iVoipStickerModel.getThumbnail());
        setFilePath(iVoipStickerModel.getFilePath());
        setLocalFilePath(iVoipStickerModel.getLocalFilePath());
        setStartDatetime(iVoipStickerModel.getStartDatetime());
        setEndDatetime(iVoipStickerModel.getEndDatetime());
        setRegisteredDatetime(iVoipStickerModel.getRegisteredDatetime());
        setModifiedDatetime(iVoipStickerModel.getModifiedDatetime());
        setSortOrder(iVoipStickerModel.getSortOrder());
    }

    @Deprecated
    public File getMusicFile() {
        // A null or empty localFilePath yields null; otherwise the path is built without checking
        // that the file exists.
        if (StringUtils.isEmpty(localFilePath))
            return null;
        // The music file is expected directly inside the localFilePath directory, for example
        // "<localFilePath>/music.mp3".
        return new File(localFilePath, "music.mp3");
    }

    public boolean isDownloaded() {
        // All three conditions must hold: the status says downloaded, a local path is recorded,
        // and that path still exists on disk. The checks short-circuit, so the filesystem is
        // touched only when the first two pass, and a file deleted outside the app makes this
        // false even though the status is DOWNLOADED.
        return getDownloadStatus() == DownloadStatus.DOWNLOADED.ordinal()
                && !StringUtils.isEmpty(localFilePath) && new File(
                localFilePath).exists();
    }

    /**
     * Builds a fresh StickerModel, with no link to any stored row, carrying every field except
     * triggerTypeList.
     */
    public StickerModel getModel() {
        StickerModel model = new StickerModel();
        model.setStickerId(stickerId);
        model.setStickerType(stickerType);
        model.setStickerPackId(stickerPackId);
        model.setName(name);
        model.setMusicTitle(musicTitle);
        model.setStickerVersion(stickerVersion);
        model.setStickerSize(stickerSize);
        model.setThumbnail(thumbnail);
        model.setFilePath(filePath);
        model.setStartDatetime(startDatetime);
        model.setEndDatetime(endDatetime);
        model.setRegisteredDatetime(registeredDatetime);
        model.setModifiedDatetime(modifiedDatetime);
        model.setExposeHot(exposeHot);
        model.setExposeNew(exposeNew);
        model.setExposeBest(exposeBest);
        model.setSortOrder(sortOrder);
        model.setHotSortOrder(hotSortOrder);
        model.setNewSortOrder(newSortOrder);
        model.setBestSortOrder(bestSortOrder);
        model.setLocalFilePath(localFilePath);
        model.setDownloadStatus(downloadStatus);
        model.setType(type);
        model.setNeedFaceItemCount(needFaceItemCount);
        model.setPreload(preload);
        model.setUsedDatetime(usedDatetime);
        model.setLocalOrder(localOrder);
        model.setUserDeleted(userDeleted);
        model.setLastDownloadDatetime(lastDownloadDatetime);
        model.setEventSeq(eventSeq);
        model.setHasTrigger(hasTrigger);
        model.setHasFaceMirror(hasFaceMirror);
        model.setHasStickerOnlyLUT(hasStickerOnlyLUT);
        model.setHasDistortion(hasDistortion);
        model.setSupportX86(supportX86);
        model.setHasFaceShift(hasFaceShift);
        model.setSchemaVersion(schemaVersion);
        model.setHasV3MusicItem(hasV3MusicItem);
        model.setHasStickerFilter(hasStickerFilter);
        model.setNeedFaceSmoothing(needFaceSmoothing);
        model.setHasHighSpecFilter(hasHighSpecFilter);
        model.setItemTypes(itemTypes);
        model.setDistortionTypes(distortionTypes);
        model.setDistortionShaderLevel(distortionShaderLevel);
        model.setHasSoundOnVideoSticker(hasSoundOnVideoSticker);
        model.setFilterTypes(filterTypes);
        model.setHasMusicItem(hasMusicItem);
        // A null or empty keyword list leaves the model's keywords unset instead of assigning an
        // empty RealmList.
        if (!CollectionUtils.isEmpty(keywords)) {
            RealmList<StickerKeywordModel> keywordModels = new RealmList<>();
            for (String keyword : keywords) {
                // Each keyword row pairs the sticker id with one keyword, so stickerId should be
                // set before this is called for the rows to point at the right sticker.
                keywordModels.add(new StickerKeywordModel(stickerId, keyword));
            }
            model.setKeywords(keywordModels);
        }
        model.setLivecast(livecast);
        model.setVoip(voip);
        return model;
    }

    /**
     * super.clone already gives a shallow copy of every field, including needFaceItemCount and
     * triggerTypeList, which are not set again below; the setter calls reassign the same values,
     * so lists and strings are shared with the original, not copied.
     */
    @Override
    @SneakyThrows
    public Sticker clone() {
        Sticker clone = (Sticker) super.clone();
        clone.setStickerId(stickerId);
        clone.setStickerType(stickerType);
        clone.setStickerPackId(stickerPackId);
        clone.setName(name);
        clone.setMusicTitle(musicTitle);
        clone.setStickerVersion(stickerVersion);
        clone.setStickerSize(stickerSize);
        clone.setThumbnail(thumbnail);
        clone.setFilePath(filePath);
        clone.setStartDatetime(startDatetime);
        clone.setEndDatetime(endDatetime);
        clone.setRegisteredDatetime(registeredDatetime);
        clone.setModifiedDatetime(modifiedDatetime);
        clone.setExposeHot(exposeHot);
        clone.setExposeNew(exposeNew);
        clone.setExposeBest(exposeBest);
        clone.setSortOrder(sortOrder);
        clone.setHotSortOrder(hotSortOrder);
        clone.setNewSortOrder(newSortOrder);
        clone.setBestSortOrder(bestSortOrder);
        clone.setLocalFilePath(localFilePath);
        clone.setDownloadStatus(downloadStatus);
        clone.setType(type);
        clone.setPreload(preload);
        clone.setUsedDatetime(usedDatetime);
        clone.setLocalOrder(localOrder);
        clone.setUserDeleted(userDeleted);
        clone.setLastDownloadDatetime(lastDownloadDatetime);
        clone.setEventSeq(eventSeq);
        clone.setHasTrigger(hasTrigger);
        clone.setHasDistortion(hasDistortion);
        clone.setHasFaceMirror(hasFaceMirror);
        clone.setHasStickerOnlyLUT(hasStickerOnlyLUT);
        clone.setSupportX86(supportX86);
        clone.setHasFaceShift(hasFaceShift);
        clone.setSchemaVersion(schemaVersion);
        clone.setHasV3MusicItem(hasV3MusicItem);
        clone.setHasStickerFilter(hasStickerFilter);
        clone.setNeedFaceSmoothing(needFaceSmoothing);
        clone.setHasHighSpecFilter(hasHighSpecFilter);
        clone.setItemTypes(itemTypes);
        clone.setDistortionTypes(distortionTypes);
        clone.setDistortionShaderLevel(distortionShaderLevel);
        clone.setHasSoundOnVideoSticker(hasSoundOnVideoSticker);
        clone.setFilterTypes(filterTypes);
        clone.setHasMusicItem(hasMusicItem);
        clone.setKeywords(keywords);
        clone.setLivecast(livecast);
        clone.setVoip(voip);

        return clone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stickerId);
        dest.writeInt(stickerType);
        dest.writeString(stickerPackId);
        dest.writeString(name);
        dest.writeString(musicTitle);
        dest.writeInt(stickerVersion);
        dest.writeInt(stickerSize);
        dest.writeString(thumbnail);
        dest.writeString(filePath);
        dest.writeLong(startDatetime);
        dest.writeLong(endDatetime);
        dest.writeLong(registeredDatetime);
        dest.writeLong(modifiedDatetime);
        // Parcel has no plain boolean write here, so each flag is sent as 1 or 0 and read back
        // with "> 0".
        dest.writeInt(exposeHot ? 1 : 0);
        dest.writeInt(exposeNew ? 1 : 0);
        dest.writeInt(exposeBest ? 1 : 0);
        dest.writeLong(sortOrder);
        dest.writeInt(hotSortOrder);
        dest.writeInt(newSortOrder);
        dest.writeInt(bestSortOrder);
        dest.writeString(localFilePath);
        dest.writeInt(downloadStatus);
        dest.writeInt(type);
        dest.writeInt(needFaceItemCount);
        dest.writeInt(preload ? 1 : 0);
        dest.writeLong(usedDatetime);
        dest.writeInt(localOrder);
        dest.writeInt(userDeleted ? 1 : 0);
        dest.writeLong(lastDownloadDatetime);
        dest.writeInt(eventSeq);
        dest.writeInt(hasTrigger ? 1 : 0);
        dest.writeInt(hasDistortion ? 1 : 0);
        dest.writeInt(hasFaceMirror ? 1 : 0);
        dest.writeInt(hasStickerOnlyLUT ? 1 : 0);
        dest.writeInt(supportX86 ? 1 : 0);
        dest.writeInt(hasFaceShift ? 1 : 0);
        dest.writeInt(schemaVersion);
        dest.writeInt(hasV3MusicItem ? 1 : 0);
        dest.writeInt(hasStickerFilter ? 1 : 0);
        dest.writeInt(needFaceSmoothing ? 1 : 0);
        dest.writeInt(hasHighSpecFilter ? 1 : 0);
        dest.writeString(itemTypes);
        dest.writeString(distortionTypes);
        dest.writeInt(distortionShaderLevel);
        dest.writeInt(hasSoundOnVideoSticker ? 1 : 0);
        dest.writeString(filterTypes);
        dest.writeInt(hasMusicItem ? 1 : 0);
        // Written with writeList; a null list is written as a null marker and comes back as null
        // from readArrayList.
        dest.writeList(keywords);
        dest.writeInt(livecast ? 1 : 0);
        dest.writeInt(voip ? 1 : 0);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Sticker objects from a
     * Parcel; the field name and its public static final modifiers are required.
     */
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            // Starting from the no-arg constructor supplies the fields that are not parcelled,
            // notably an empty triggerTypeList; every parcelled field is then overwritten in write
            // order.
            Sticker stic = new Sticker();
            stic.setStickerId(in.readString());
            stic.setStickerType(in.readInt());
            stic.setStickerPackId(in.readString());
            stic.setName(in.readString());
            stic.setMusicTitle(in.readString());
            stic.setStickerVersion(in.readInt());
            stic.setStickerSize(in.readInt());
            stic.setThumbnail(in.readString());
            stic.setFilePath(in.readString());
            stic.setStartDatetime(in.readLong());
            stic.setEndDatetime(in.readLong());
            stic.setRegisteredDatetime(in.readLong());
            stic.setModifiedDatetime(in.readLong());
            // Reverses the 1/0 encoding from writeToParcel: any positive int becomes true.
            stic.setExposeHot(in.readInt() > 0);
            stic.setExposeNew(in.readInt() > 0);
            stic.setExposeBest(in.readInt() > 0);
            stic.setSortOrder(in.readLong());
            stic.setHotSortOrder(in.readInt());
            stic.setNewSortOrder(in.readInt());
            stic.setBestSortOrder(in.readInt());
            stic.setLocalFilePath(in.readString());
            stic.setDownloadStatus(in.readInt());
            stic.setType(in.readInt());
            stic.setNeedFaceItemCount(in.readInt());
            stic.setPreload(in.readInt() > 0);
            stic.setUsedDatetime(in.readLong());
            stic.setLocalOrder(in.readInt());
            stic.setUserDeleted(in.readInt() > 0);
            stic.setLastDownloadDatetime(in.readLong());
            stic.setEventSeq(in.readInt());
            stic.setHasTrigger(in.readInt() > 0);
            stic.setHasDistortion(in.readInt() > 0);
            stic.setHasFaceMirror(in.readInt() > 0);
            stic.setHasStickerOnlyLUT(in.readInt() > 0);
            stic.setSupportX86(in.readInt() > 0);
            stic.setHasFaceShift(in.readInt() > 0);
            stic.setSchemaVersion(in.readInt());
            stic.setHasV3MusicItem(in.readInt() > 0);
            stic.setHasStickerFilter(in.readInt() > 0);
            stic.setNeedFaceSmoothing(in.readInt() > 0);
            stic.setHasHighSpecFilter(in.readInt() > 0);
            stic.setItemTypes(in.readString());
            stic.setDistortionTypes(in.readString());
            stic.setDistortionShaderLevel(in.readInt());
            stic.setHasSoundOnVideoSticker(in.readInt() > 0);
            stic.setFilterTypes(in.readString());
            stic.setHasMusicItem(in.readInt() > 0);
            // The elements are Strings, a platform type, so the class loader of List is enough to
            // rebuild them; the unchecked cast relies on writeToParcel having written only the
            // keyword list at this position.
            stic.setKeywords((List<String>) in.readArrayList(List.class.getClassLoader()));
            stic.setLivecast(in.readInt() > 0);
            stic.setVoip(in.readInt() > 0);
            return stic;
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
}
