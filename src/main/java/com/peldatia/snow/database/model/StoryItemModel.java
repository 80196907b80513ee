/*
 * Describes one story item as a Realm object: identity and owner strings, timing values, capture
 * and edit settings, local-file bookkeeping, status codes and a list of viewer records. Each field
 * has a plain getter and setter with no checks or derived values, so every rule lives in the
 * callers. Several states are stored as raw int codes, and the constructor seeds three of them so
 * a new item starts as not downloaded, unread and 16:9. The view list links the item to its
 * StoryViewModel rows, while userId ties it to a StoryModel row by value.
 */
package com.peldatia.snow.database.model;

import com.peldatia.snow.constants.DataModelConstants;
import com.snowcorp.snow.camera.CameraConstants;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm builds instances through the public no-argument constructor below, so any added
 * constructor must keep it.
 */
public class StoryItemModel extends RealmObject {

    /**
     * Realm rejects null here and holds at most one item per storyId.
     */
    @PrimaryKey @Required private String storyId;
    /**
     * userId is plain text, not a link, so it matches a StoryModel row only when the strings are
     * equal; nothing here keeps the two in step.
     */
    private String userId;
    private String messageKey;
    /**
     * The type and mode fields are untyped ints, so any value can be stored and its meaning comes
     * from the code that reads it.
     */
    private int messageType;
    /**
     * registered and modified are raw longs with no unit fixed here, so code comparing them must
     * use one unit throughout.
     */
    private long registered;
    private long modified;
    private int playTime;
    private int saveMode;
    private long sourceDatetime;
    private int sourceType;
    private String thumbnail;
    private String path;
    private long viewCount;
    private long likeCount;
    private String stickerId;
    private String stickerPackId;
    private int stickerVersion;
    /**
     * Though deprecated, this is still a persisted column; removing the field changes the Realm
     * schema and needs a migration for existing databases.
     */
    @Deprecated
    private int captureMode;
    private String bokehId;
    private boolean audio;
    private boolean animation;
    private boolean infinite;
    private String usePreFilter;
    private String usePostFilter;
    private String useTextType;
    /**
     * brushIds and emojiIds each keep their ids in one string, so the format is set by whoever
     * writes them.
     */
    private String brushIds;
    private String emojiIds;
    private boolean gifMode;

    private int downloadStatus;
    private int readStatus;
    private int cameraRatio;
    /**
     * The media file is kept as a separate directory and name, while the thumbnail keeps one full
     * path, so joining them is left to callers.
     */
    private String localFileDir;
    private String localFileName;
    private String localThumbnailFilePath;
    private boolean useTempLocalFile;
    private boolean doodle;
    private boolean mosaic;
    private int contentType;
    private boolean nightMode;
    private boolean smallerFace;

    /**
     * To-many link to viewer rows; on an object built with the constructor it stays null until
     * set, since the constructor does not create it.
     */
    private RealmList<StoryViewModel> view;

    /**
     * Seeds defaults that Java's zero would get wrong: download status NOT_TRIED and read status
     * UNREAD from their enum codes, and the camera ratio from RATIO_16_9's type, so a new item
     * reads as fresh and 16:9 until a setter changes it. Fields not named here keep Java defaults
     * of false, 0 or null.
     */
    public StoryItemModel() {
        this.downloadStatus = DataModelConstants.DownloadStatus.NOT_TRIED.getCode();
        this.readStatus = DataModelConstants.ReadStatus.UNREAD.getCode();
        this.cameraRatio = CameraConstants.CameraRatio.RATIO_16_9.getType();
        this.captureMode = 0;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getRegistered() {
        return registered;
    }

    public void setRegistered(long registered) {
        this.registered = registered;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getSaveMode() {
        return saveMode;
    }

    public void setSaveMode(int saveMode) {
        this.saveMode = saveMode;
    }

    public long getSourceDatetime() {
        return sourceDatetime;
    }

    public void setSourceDatetime(long sourceDatetime) {
        this.sourceDatetime = sourceDatetime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getStickerPackId() {
        return stickerPackId;
    }

    public void setStickerPackId(String stickerPackId) {
        this.stickerPackId = stickerPackId;
    }

    public int getStickerVersion() {
        return stickerVersion;
    }

    public void setStickerVersion(int stickerVersion) {
        this.stickerVersion = stickerVersion;
    }

    @Deprecated
    public int getCaptureMode() {
        return captureMode;
    }

    @Deprecated
    public void setCaptureMode(int captureMode) {
        this.captureMode = captureMode;
    }

    public String getBokehId() {
        return bokehId;
    }

    public void setBokehId(String bokehId) {
        this.bokehId = bokehId;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isAnimation() {
        return animation;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public String getUsePreFilter() {
        return usePreFilter;
    }

    public void setUsePreFilter(String usePreFilter) {
        this.usePreFilter = usePreFilter;
    }

    public String getUsePostFilter() {
        return usePostFilter;
    }

    public void setUsePostFilter(String usePostFilter) {
        this.usePostFilter = usePostFilter;
    }

    public String getUseTextType() {
        return useTextType;
    }

    public void setUseTextType(String useTextType) {
        this.useTextType = useTextType;
    }

    public String getBrushIds() {
        return brushIds;
    }

    public void setBrushIds(String brushIds) {
        this.brushIds = brushIds;
    }

    public String getEmojiIds() {
        return emojiIds;
    }

    public void setEmojiIds(String emojiIds) {
        this.emojiIds = emojiIds;
    }

    public boolean isGifMode() {
        return gifMode;
    }

    public void setGifMode(boolean gifMode) {
        this.gifMode = gifMode;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Accepts any int; nothing checks that the value is a DownloadStatus code, so a stray value is
     * stored as is.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * Likewise, no check against ReadStatus codes.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public RealmList<StoryViewModel> getView() {
        return view;
    }

    public void setView(RealmList<StoryViewModel> view) {
        this.view = view;
    }

    public int getCameraRatio() {
        return cameraRatio;
    }

    public void setCameraRatio(int cameraRatio) {
        this.cameraRatio = cameraRatio;
    }

    public String getLocalFileDir() {
        return localFileDir;
    }

    public void setLocalFileDir(String localFileDir) {
        this.localFileDir = localFileDir;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public String getLocalThumbnailFilePath() {
        return localThumbnailFilePath;
    }

    public void setLocalThumbnailFilePath(String localThumbnailFilePath) {
        this.localThumbnailFilePath = localThumbnailFilePath;
    }

    public boolean isUseTempLocalFile() {
        return useTempLocalFile;
    }

    /**
     * Only a flag; nothing here chooses between the temporary file and localFileDir plus
     * localFileName.
     */
    public void setUseTempLocalFile(boolean useTempLocalFile) {
        this.useTempLocalFile = useTempLocalFile;
    }

    public boolean isDoodle() {
        return doodle;
    }

    public void setDoodle(boolean doodle) {
        this.doodle = doodle;
    }

    public boolean isMosaic() {
        return mosaic;
    }

    public void setMosaic(boolean mosaic) {
        this.mosaic = mosaic;
    }

    public int getContentType() {
        return contentType;
    }

    /**
     * contentType is another unchecked int code, separate from messageType and sourceType.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isSmallerFace() {
        return smallerFace;
    }

    public void setSmallerFace(boolean smallerFace) {
        this.smallerFace = smallerFace;
    }
}
