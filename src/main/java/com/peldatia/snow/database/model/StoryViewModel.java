/*
 * One viewer record for a story item, linked from StoryItemModel's view list. With no primary key,
 * Realm allows duplicate rows for the same storyId and userId, so avoiding repeats is up to the
 * writer.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;

public class StoryViewModel extends RealmObject {

    private String storyId;
    private String userId;
    private String name;
    private String profilePath;
    private long registered;
    /**
     * An int here, while the item and user totals are longs.
     */
    private int likeCount;
    private int screenshot;

    /**
     * New records read "" rather than null for name and profile path; storyId and userId still
     * start null.
     */
    public StoryViewModel() {
        this.name = "";
        this.profilePath = "";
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public long getRegistered() {
        return registered;
    }

    public void setRegistered(long registered) {
        this.registered = registered;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(int screenshot) {
        this.screenshot = screenshot;
    }
}
