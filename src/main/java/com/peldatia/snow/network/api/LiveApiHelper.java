/*
 * Wraps the live/ endpoints: the open lives, their stories, likes, screenshot notices and read
 * marks. Each call packs its arguments with params and posts them through the client from Api.
 * Synchronous calls return the parsed answer, while the screenshot and read calls go through
 * postAsync to a listener. getLiveList is the one instance method: it is reached through the
 * shared instance from getApi and unwraps the LiveListResult wrapper.
 */
package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.object.request.LiveList;
import com.peldatia.snow.object.response.LiveListResponse;
import com.peldatia.snow.object.response.LiveStoryLikeCountListResponse;
import com.peldatia.snow.object.response.LiveStoryLikeCountResponse;

import java.util.List;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/** Lives: shared story rooms that many users post to. */
public class LiveApiHelper {
    /**
     * Created once at class load; only getLiveList needs an instance.
     */
    private static final LiveApiHelper API = new LiveApiHelper();

    public static LiveApiHelper getApi() {
        return API;
    }

    /** The lives open now. */
    public List<LiveModel> getLiveList() {
        // Posts with no parameters and unwraps LiveListResult, so callers get the List<LiveModel>
        // itself rather than the wrapper.
        return client().postSync("live/list", null, LiveListResult.class).getLiveList();
    }

    public static LiveListResponse fetchLiveStories(List<LiveList> lives) {
        // The whole list goes under the key liveList in one request.
        return client().postSync("live/stories", params("liveList", lives), LiveListResponse.class);
    }

    public static void notifyScreenShot(String liveId, String storyId, SimpleListener<BaseObject> listener) {
        client().postAsync("live/screenshot", params("liveId", liveId, "storyId", storyId), BaseObject.class, listener);
    }

    /** Adds likeCount likes to a live story and answers its new total. */
    public static LiveStoryLikeCountResponse getStoryLikeCount(String liveId, String storyId, int likeCount) {
        // likeCount is the number of likes to add, not a total; the call blocks until the answer
        // is parsed.
        return client().postSync("live/like", params("liveId", liveId, "storyId", storyId, "likeCount", likeCount),
                LiveStoryLikeCountResponse.class);
    }

    public static LiveStoryLikeCountListResponse getStoryLikeCounts(String liveId) {
        return client().postSync("live/like/counts", params("liveId", liveId), LiveStoryLikeCountListResponse.class);
    }

    public static void markRead(String liveId, String storyId, SimpleListener<BaseObject> listener) {
        client().postAsync("live/read", params("liveId", liveId, "storyId", storyId), BaseObject.class, listener);
    }

    /**
     * Wrapper the live/list answer is parsed into; nothing here assigns liveList.
     */
    public static class LiveListResult extends BaseObject {
        private List<LiveModel> liveList;

        public List<LiveModel> getLiveList() {
            return liveList;
        }
    }
}
