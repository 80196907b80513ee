package com.peldatia.snow.feature.story;

import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.story.StoryBO;

/**
 * Counts the like taps on the story being played and sends them when the story stops: one like
 * request carrying the number of taps for a story tapped at least once, none otherwise.
 */
public class StoryLikeIncreaseManager {

    public enum StoryType {
        FRIEND_STORY(0),
        LIVE_STORY(1);

        private final int code;

        StoryType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private int count;

    public void reset() {
        count = 0;
    }

    public void increase() {
        count++;
    }

    /** A friend's story: the taps go as one like request of that many likes. */
    public void sendLikes(String userId, String storyId, StoryType type) {
        if (count > 0) {
            StoryBO.likeStory(userId, storyId, count, null);
        }
        reset();
    }

    /**
     * A live's story: the taps go under the live's id; likeCount is the total the viewer now
     * sees, kept by the caller, and stored unless the server's is higher.
     */
    public void commit(String liveId, String storyId, int likeCount) {
        if (count > 0) {
            LiveBO.fetchStoryLikeCount(liveId, storyId, count, likeCount, null);
        }
        reset();
    }
}
