package com.peldatia.snow.feature.story.viewer;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * How many viewers one of the user's stories had when its viewer list was last shown.
 */
public class StoryViewerModel extends RealmObject {
    @PrimaryKey
    private String storyId;
    private int viewerCount;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public int getViewerCount() {
        return viewerCount;
    }

    public void setViewerCount(int viewerCount) {
        this.viewerCount = viewerCount;
    }
}
