/*
 * Holds one summary row per user as a Realm object, keyed by userId, with display data, totals,
 * last-seen markers and three state flags. All members are plain accessors with no logic, so the
 * totals and flags stay correct only if callers update them together with the related
 * StoryItemModel rows.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class StoryModel extends RealmObject {

    /**
     * Realm refuses null here and keeps one summary per user.
     */
    @PrimaryKey @Required private String userId;
    private String thumbnail;
    private String userName;
    private long lastAddedTime;
    private long lastDeletedTime;
    /**
     * lastSeenRegistered and lastSeenStoryId together mark the last item seen; setting one without
     * the other leaves them pointing at different items.
     */
    private long lastSeenRegistered;
    private String lastSeenStoryId;
    /**
     * Stored totals, not counted from items here.
     */
    private long viewCount;
    private long likeCount;
    /**
     * With no constructor, flags start false, counts 0 and strings null.
     */
    private boolean subTextFlag;
    private boolean allItemRead;
    private boolean updated;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getLastAddedTime() {
        return lastAddedTime;
    }

    public void setLastAddedTime(long lastAddedTime) {
        this.lastAddedTime = lastAddedTime;
    }

    public long getLastDeletedTime() {
        return lastDeletedTime;
    }

    public void setLastDeletedTime(long lastDeletedTime) {
        this.lastDeletedTime = lastDeletedTime;
    }

    public long getLastSeenRegistered() {
        return lastSeenRegistered;
    }

    public void setLastSeenRegistered(long lastSeenRegistered) {
        this.lastSeenRegistered = lastSeenRegistered;
    }

    public String getLastSeenStoryId() {
        return lastSeenStoryId;
    }

    public void setLastSeenStoryId(String lastSeenStoryId) {
        this.lastSeenStoryId = lastSeenStoryId;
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

    public boolean isSubTextFlag() {
        return subTextFlag;
    }

    public void setSubTextFlag(boolean subTextFlag) {
        this.subTextFlag = subTextFlag;
    }

    public boolean isAllItemRead() {
        return allItemRead;
    }

    public void setAllItemRead(boolean allItemRead) {
        this.allItemRead = allItemRead;
    }

    /**
     * updated is only a stored flag; nothing here sets or clears it.
     */
    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
