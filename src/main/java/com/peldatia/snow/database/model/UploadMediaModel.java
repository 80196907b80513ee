/*
 * Stores one media item as a Realm row keyed by tid: its local file paths, its remote URLs, its
 * size, play time and capture flags, and the camera and editing settings chosen for it. Apart from
 * the starting values set in the constructor, every member is a plain getter or setter over one
 * field. Callers fill an instance through the setters and hand it to Realm, which persists each
 * field as a column.
 */
package com.peldatia.snow.database.model;

import com.snowcorp.snow.camera.CameraConstants;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm maps every non-static field of a RealmObject subclass to a column, so adding, renaming or
 * retyping a field changes the stored schema, and an existing database then needs a migration
 * before Realm will open it.
 */
public class UploadMediaModel extends RealmObject {

    /**
     * As the primary key, tid must be unique within the table; copyToRealm rejects a second object
     * with the same tid, while copyToRealmOrUpdate overwrites the stored row.
     */
    @PrimaryKey
    private long tid;
    private long sourceDatetime;
    private int messageType;
    private String messageKey;
    private String fileUrl;
    private String storyFileUrl;
    private String thumbnailUrl;
    private String storyThumbnailUrl;
    /**
     * sourceType and status are raw ints; nothing in this class checks their range, so whatever
     * value is written is read back unchanged.
     */
    private int sourceType;
    private int status;
    /**
     * mediaFilePath, overlayFilePath, thumbnailPath and sendFilePath are separate columns, and
     * each stays null until its setter is called because the constructor leaves them unset.
     */
    private String mediaFilePath;
    private String overlayFilePath;
    private String thumbnailPath;
    private String sendFilePath;
    private int width;
    private int height;
    private int playTime;
    private boolean animation;
    private boolean gifMode;
    private boolean audio;
    /**
     * The camera ratio is kept as the int returned by a CameraConstants.CameraRatio getType call
     * rather than as the enum, because Realm stores primitives and strings but not Java enums.
     */
    private int cameraRatio;
    private boolean front;
    private boolean infinite;
    private boolean nightMode;
    /**
     * emojiIds and brushIds each sit in a single String column; this class neither splits nor
     * joins them, so their format is decided only by the code that writes them.
     */
    private String emojiIds;
    private String brushIds;
    private String bokehId;
    private String bokehPackId;
    private String stickerId;
    private String stickerPackId;
    /**
     * Like filterStrength and smoothingStrength, this starts at -1 in the constructor, so a row
     * whose strength was never set reads back -1 rather than Java's default 0, and the two cases
     * stay distinguishable.
     */
    private int stickerStrength;
    private String textType;
    private boolean hasMyStory;
    private String filterType;
    private String postFilterType;
    private int filterStrength;
    private int smoothingStrength;
    private boolean mosaic;
    private boolean smallerFace;
    private boolean doodle;

    /**
     * Realm needs a public no-argument constructor to build its objects, and the values set here
     * apply to every instance created with new: cameraRatio starts at the 16:9 type and the three
     * strengths start at -1. Every other field keeps its Java default, so ints and longs are 0,
     * booleans false and Strings null.
     */
    public UploadMediaModel() {
        //Default
        this.cameraRatio = CameraConstants.CameraRatio.RATIO_16_9.getType();
        this.stickerStrength = -1;
        this.filterStrength = -1;
        this.smoothingStrength = -1;
    }

    public long getTid() {
        return tid;
    }

    /**
     * Realm does not allow the primary key of an object already stored in a Realm to change, so
     * this is meant for an unmanaged instance before it is first copied in.
     */
    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getSourceDatetime() {
        return sourceDatetime;
    }

    public void setSourceDatetime(long sourceDatetime) {
        this.sourceDatetime = sourceDatetime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getStoryFileUrl() {
        return storyFileUrl;
    }

    public void setStoryFileUrl(String storyFileUrl) {
        this.storyFileUrl = storyFileUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getStoryThumbnailUrl() {
        return storyThumbnailUrl;
    }

    public void setStoryThumbnailUrl(String storyThumbnailUrl) {
        this.storyThumbnailUrl = storyThumbnailUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * On a Realm-managed object, this and every other setter writes straight to the stored row and
     * must run inside a write transaction, or Realm throws IllegalStateException; on an unmanaged
     * instance it only changes the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public String getOverlayFilePath() {
        return overlayFilePath;
    }

    public void setOverlayFilePath(String overlayFilePath) {
        this.overlayFilePath = overlayFilePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getSendFilePath() {
        return sendFilePath;
    }

    public void setSendFilePath(String sendFilePath) {
        this.sendFilePath = sendFilePath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public boolean isAnimation() {
        return animation;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public boolean isGifMode() {
        return gifMode;
    }

    public void setGifMode(boolean gifMode) {
        this.gifMode = gifMode;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public int getCameraRatio() {
        return cameraRatio;
    }

    public void setCameraRatio(int cameraRatio) {
        this.cameraRatio = cameraRatio;
    }

    public boolean isFront() {
        return front;
    }

    public void setFront(boolean front) {
        this.front = front;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public String getEmojiIds() {
        return emojiIds;
    }

    public void setEmojiIds(String emojiIds) {
        this.emojiIds = emojiIds;
    }

    public String getBrushIds() {
        return brushIds;
    }

    public void setBrushIds(String brushIds) {
        this.brushIds = brushIds;
    }

    public String getBokehId() {
        return bokehId;
    }

    public void setBokehId(String bokehId) {
        this.bokehId = bokehId;
    }

    public String getBokehPackId() {
        return bokehPackId;
    }

    public void setBokehPackId(String bokehPackId) {
        this.bokehPackId = bokehPackId;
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

    public int getStickerStrength() {
        return stickerStrength;
    }

    public void setStickerStrength(int stickerStrength) {
        this.stickerStrength = stickerStrength;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public boolean isHasMyStory() {
        return hasMyStory;
    }

    public void setHasMyStory(boolean hasMyStory) {
        this.hasMyStory = hasMyStory;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getPostFilterType() {
        return postFilterType;
    }

    public void setPostFilterType(String postFilterType) {
        this.postFilterType = postFilterType;
    }

    public int getFilterStrength() {
        return filterStrength;
    }

    public void setFilterStrength(int filterStrength) {
        this.filterStrength = filterStrength;
    }

    public int getSmoothingStrength() {
        return smoothingStrength;
    }

    public void setSmoothingStrength(int smoothingStrength) {
        this.smoothingStrength = smoothingStrength;
    }

    public boolean isMosaic() {
        return mosaic;
    }

    public void setMosaic(boolean mosaic) {
        this.mosaic = mosaic;
    }

    public boolean isSmallerFace() {
        return smallerFace;
    }

    public void setSmallerFace(boolean smallerFace) {
        this.smallerFace = smallerFace;
    }

    public boolean isDoodle() {
        return doodle;
    }

    public void setDoodle(boolean doodle) {
        this.doodle = doodle;
    }
}
