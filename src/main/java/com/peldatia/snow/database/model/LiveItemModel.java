/*
 * Represents one live story item as a Realm object keyed by storyId. It holds a live id, a message
 * key, local and remote file locations, two timestamps, media flags, a like count, play timing, a
 * sort order and four status codes. New instances start with the download, play, read and
 * screenshot statuses set to initial codes from DataModelConstants. Every public getter and setter
 * forwards to its realmGet$ or realmSet$ method, which a RealmObjectProxy subclass overrides to
 * serve a stored row.
 */
package com.peldatia.snow.database.model;

import com.peldatia.snow.constants.DataModelConstants;

import io.realm.LiveItemModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

public class LiveItemModel extends RealmObject implements LiveItemModelRealmProxyInterface {

    @PrimaryKey
    @Required
    private String storyId;

    /**
     * No uniqueness is enforced on liveId, so many items may share one value.
     */
    private String liveId;

    private String messageKey;

    /**
     * Local file locations, kept apart from the remote path and thumbnail below; each is null on a
     * new instance until set.
     */
    private String localFileDir;
    private String localFileName;
    private String localThumbnailFilePath;

    private String thumbnail;
    private String path;

    /**
     * Nothing in this class assigns these two longs, so they read 0 until a caller sets them.
     */
    private long modified;
    private long registered;

    /**
     * No default is set for these here, so a new item has messageType 0 and both flags false.
     */
    private int messageType;
    private boolean audio;
    private boolean animation;

    /**
     * likeCount starts at 0 and is stored as given, with no bounds check.
     */
    private int likeCount;
    /**
     * The four status fields hold getCode() ints, not enum objects. Their setters accept any int
     * without checking that it is a known code.
     */
    private int downloadStatus; // DataModelConstants.DownloadStatus
    private int playStatus; // DataModelConstants.PlayStatus
    private int readStatus; // DataModelConstants.ReadStatus
    private int screenshotStatus; // DataModelConstants.ScreenShotStatus

    /**
     * Both start at 0, and nothing here keeps remainingPlayTimeMillis and playTime consistent with
     * each other.
     */
    private long remainingPlayTimeMillis;
    private int playTime;

    /**
     * Items never given an order all keep 0 and tie.
     */
    private int sortOrder;

    /**
     * On a proxy, the Realm context is attached before the status writes below run.
     */
    public LiveItemModel(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Seeds the statuses through realmSet$, so on a plain instance they land in the fields.
        // Without this, each status would read 0 whatever its enum's code is.
        realmSet$downloadStatus(DataModelConstants.DownloadStatus.NOT_TRIED.getCode());
        realmSet$playStatus(DataModelConstants.PlayStatus.IDLE.getCode());
        realmSet$readStatus(DataModelConstants.ReadStatus.UNREAD.getCode());
        realmSet$screenshotStatus(DataModelConstants.ScreenShotStatus.NORMAL.getCode());
    }

    /**
     * Getters return the realmGet$ value; on a managed object this reads the stored row rather
     * than the field.
     */
    public int getDownloadStatus() {
        return realmGet$downloadStatus();
    }

    public int getLikeCount() {
        return realmGet$likeCount();
    }

    public String getLiveId() {
        return realmGet$liveId();
    }

    public String getLocalFileDir() {
        return realmGet$localFileDir();
    }

    public String getLocalFileName() {
        return realmGet$localFileName();
    }

    public String getMessageKey() {
        return realmGet$messageKey();
    }

    public int getMessageType() {
        return realmGet$messageType();
    }

    public long getModified() {
        return realmGet$modified();
    }

    public String getPath() {
        return realmGet$path();
    }

    public int getPlayStatus() {
        return realmGet$playStatus();
    }

    public int getPlayTime() {
        return realmGet$playTime();
    }

    public int getReadStatus() {
        return realmGet$readStatus();
    }

    public long getRegistered() {
        return realmGet$registered();
    }

    public long getRemainingPlayTimeMillis() {
        return realmGet$remainingPlayTimeMillis();
    }

    public int getScreenshotStatus() {
        return realmGet$screenshotStatus();
    }

    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public String getStoryId() {
        return realmGet$storyId();
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public boolean isAnimation() {
        return realmGet$animation();
    }

    public boolean isAudio() {
        return realmGet$audio();
    }

    /**
     * A local thumbnail path, separate from the remote thumbnail value, which has its own field.
     */
    public String getLocalThumbnailFilePath() {
        return realmGet$localThumbnailFilePath();
    }

    /**
     * Setters forward to realmSet$; on a managed object that writes the row, which Realm only
     * allows inside a write transaction.
     */
    public void setAnimation(boolean animation) {
        realmSet$animation(animation);
    }

    public void setAudio(boolean audio) {
        realmSet$audio(audio);
    }

    /**
     * Any int is accepted; a new item starts with the NOT_TRIED code.
     */
    public void setDownloadStatus(int downloadStatus) {
        realmSet$downloadStatus(downloadStatus);
    }

    public void setLikeCount(int likeCount) {
        realmSet$likeCount(likeCount);
    }

    public void setLiveId(String liveId) {
        realmSet$liveId(liveId);
    }

    public void setLocalFileDir(String localFileDir) {
        realmSet$localFileDir(localFileDir);
    }

    public void setLocalFileName(String localFileName) {
        realmSet$localFileName(localFileName);
    }

    public void setMessageKey(String messageKey) { realmSet$messageKey(messageKey); }

    public void setMessageType(int messageType) {
        realmSet$messageType(messageType);
    }

    public void setModified(long modified) {
        realmSet$modified(modified);
    }

    public void setPath(String path) {
        realmSet$path(path);
    }

    /**
     * Like the download status, the play, read and screenshot setters take raw ints unchecked;
     * their starting codes are IDLE, UNREAD and NORMAL.
     */
    public void setPlayStatus(int playStatus) {
        realmSet$playStatus(playStatus);
    }

    public void setPlayTime(int playTime) {
        realmSet$playTime(playTime);
    }

    public void setReadStatus(int readStatus) {
        realmSet$readStatus(readStatus);
    }

    public void setRegistered(long registered) {
        realmSet$registered(registered);
    }

    public void setRemainingPlayTimeMillis(long remainingPlayTimeMillis) {
        realmSet$remainingPlayTimeMillis(remainingPlayTimeMillis);
    }

    public void setScreenshotStatus(int screenshotStatus) {
        realmSet$screenshotStatus(screenshotStatus);
    }

    public void setSortOrder(int sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    public void setStoryId(String storyId) {
        realmSet$storyId(storyId);
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    public void setLocalThumbnailFilePath(String localThumbnailFilePath) {
        realmSet$localThumbnailFilePath(localThumbnailFilePath);
    }

    /**
     * Field-backed implementations of the proxy interface; a proxy subclass overrides each one, so
     * reading the fields directly on a managed object would not see the stored values.
     */
    @Override
    public boolean realmGet$animation() {
        return animation;
    }

    @Override
    public boolean realmGet$audio() {
        return audio;
    }

    @Override
    public int realmGet$downloadStatus() {
        return downloadStatus;
    }

    @Override
    public int realmGet$likeCount() {
        return likeCount;
    }

    @Override
    public String realmGet$liveId() {
        return liveId;
    }

    @Override
    public String realmGet$localFileDir() {
        return localFileDir;
    }

    @Override
    public String realmGet$localFileName() {
        return localFileName;
    }

    @Override
    public String realmGet$messageKey() {
        return messageKey;
    }

    @Override
    public int realmGet$messageType() {
        return messageType;
    }

    @Override
    public long realmGet$modified() {
        return modified;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public int realmGet$playStatus() {
        return playStatus;
    }

    @Override
    public int realmGet$playTime() {
        return playTime;
    }

    @Override
    public int realmGet$readStatus() {
        return readStatus;
    }

    @Override
    public long realmGet$registered() {
        return registered;
    }

    @Override
    public long realmGet$remainingPlayTimeMillis() {
        return remainingPlayTimeMillis;
    }

    @Override
    public int realmGet$screenshotStatus() {
        return screenshotStatus;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public String realmGet$storyId() {
        return storyId;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public void realmSet$animation(boolean animation) {
        this.animation = animation;
    }

    @Override
    public void realmSet$audio(boolean audio) {
        this.audio = audio;
    }

    /**
     * The constructor also calls this to seed the initial download status.
     */
    @Override
    public void realmSet$downloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    public void realmSet$likeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public void realmSet$liveId(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public void realmSet$localFileDir(String localFileDir) {
        this.localFileDir = localFileDir;
    }

    @Override
    public void realmSet$localFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    @Override
    public void realmSet$messageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public void realmSet$messageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public void realmSet$modified(long modified) {
        this.modified = modified;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$playStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    @Override
    public void realmSet$playTime(int playTime) {
        this.playTime = playTime;
    }

    @Override
    public void realmSet$readStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    @Override
    public void realmSet$registered(long registered) {
        this.registered = registered;
    }

    @Override
    public void realmSet$remainingPlayTimeMillis(long remainingPlayTimeMillis) {
        this.remainingPlayTimeMillis = remainingPlayTimeMillis;
    }

    @Override
    public void realmSet$screenshotStatus(int screenshotStatus) {
        this.screenshotStatus = screenshotStatus;
    }

    @Override
    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void realmSet$storyId(String storyId) {
        this.storyId = storyId;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Same field-backed pattern as the accessors above; on a plain instance this is null until
     * setLocalThumbnailFilePath is called.
     */
    @Override
    public String realmGet$localThumbnailFilePath() {
        return localThumbnailFilePath;
    }

    /**
     * Stores the reference as given, without checking whether the path exists.
     */
    @Override
    public void realmSet$localThumbnailFilePath(String localThumbnailFilePath) {
        this.localThumbnailFilePath = localThumbnailFilePath;
    }
}
