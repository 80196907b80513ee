/*
 * Story calls on the shared API client, each a single post to a story endpoint with its own params
 * map. Posting starts from the sending item's media parameters and adds the file URLs the upload
 * gave back. Reads, likes, hide lists and allow or block lists are plain posts returning typed
 * responses: some block through postSync, some report to a listener through postAsync, and
 * addStory returns an Observable. notifyMediaSaved reuses StatApiHelper.send for the save stat.
 */
package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SnowApiParams;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.bdo.model.MediaMetaData;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.bdo.model.StorySendingItem;
import com.peldatia.snow.object.request.StoryList;
import com.peldatia.snow.object.response.StoryAddResponse;
import com.peldatia.snow.object.response.StoryAllowResponse;
import com.peldatia.snow.object.response.StoryHideCountResponse;
import com.peldatia.snow.object.response.StoryLikeCountListResponse;
import com.peldatia.snow.object.response.StoryLikeResponse;
import com.peldatia.snow.object.response.StoryListHideResponse;
import com.peldatia.snow.object.response.StoryListResponse;
import com.peldatia.snow.object.response.StorySearchHideRsponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/** Stories: posting one (after its media is uploaded), reading, liking, hiding friends from them. */
public class StoryApiHelper {

    /** Posts the uploaded media as my story, and to the open lives among the receivers. */
    public static Observable<StoryAddResponse> addStory(StorySendingItem item) {
        // Starts from the item's media parameters. The entries put below add to that map or
        // replace entries of the same name in it.
        Map<String, Object> params = SnowApiParams.buildMediaParams(item);
        List<String> openLiveIds = new ArrayList<>();
        // Only receivers of type OpenLive are collected, by id. Other receiver types are left out,
        // and with none of them openLiveIds goes out as an empty list.
        for (Receiver receiver : item.getReceivers()) {
            if (receiver.getType() == Receiver.Type.OpenLive) {
                openLiveIds.add(receiver.getId());
            }
        }
        params.put("tid", item.getTid());
        params.put("messageKey", item.getMessageKey());
        // The URLs the story upload produced are sent under the path keys storyFilePath and
        // thumbnailFilePath.
        params.put("storyFilePath", item.getStoryFileUrl());
        params.put("thumbnailFilePath", item.getStoryThumbnailUrl());
        params.put("openLiveIds", openLiveIds);
        return client().postObservable("story/add", params, StoryAddResponse.class);
    }

    public static void markStoryAsRead(String userId, String storyId, SimpleListener<BaseObject> listener) {
        client().postAsync("story/read", params("userId", userId, "storyId", storyId), BaseObject.class, listener);
    }

    public static StoryListHideResponse fetchHiddenStoryList(long userSeq, int size) {
        return client().postSync("story/hide/list", params("userSeq", userSeq, "size", size), StoryListHideResponse.class);
    }

    public static StoryHideCountResponse getHideCount() {
        return client().postSync("story/hide/count", null, StoryHideCountResponse.class);
    }

    public static void deleteStory(String userId, String storyId, SimpleListener<BaseObject> listener) {
        client().postAsync("story/delete", params("userId", userId, "storyId", storyId), BaseObject.class, listener);
    }

    public static StorySearchHideRsponse searchHidden(String userId) {
        return client().postSync("story/hide/search", params("userId", userId), StorySearchHideRsponse.class);
    }

    /** Its one caller is my story's delete button: the story is deleted on the server, then here. */
    public static void getStory(String storyId, SimpleListener<BaseObject> listener) {
        // Sends only storyId to story/delete, without the userId that deleteStory adds.
        client().postAsync("story/delete", params("storyId", storyId), BaseObject.class, listener);
    }

    /** Tells the server, and so the story's owner, that the viewer took a screenshot of the story. */
    public static void notifyScreenShot(String userId, String storyId) {
        // No listener is passed, so the caller gets no result or error back from this post.
        client().postAsync("story/screenshot", params("userId", userId, "storyId", storyId), BaseObject.class, null);
    }

    public static StoryLikeResponse likeStory(String userId, String storyId, int likeType) {
        return client().postSync("story/like", params("userId", userId, "storyId", storyId, "likeType", likeType), StoryLikeResponse.class);
    }

    public static StoryLikeCountListResponse getLikeCounts(String userId, List<String> storyIds) {
        return client().postSync("story/like/counts", params("userId", userId, "storyIds", storyIds), StoryLikeCountListResponse.class);
    }

    /** Lets the given friends see my stories again; the rest of the block list stays. */
    public static StoryAllowResponse allowFriends(List<String> userIds, List<String> allowFriends) {
        // Both lists go in one request, and allowFriends is sent under the key allowFriendIds.
        return client().postSync("story/allow", params("userIds", userIds, "allowFriendIds", allowFriends), StoryAllowResponse.class);
    }

    public static StoryAllowResponse blockFriends(List<String> userIds, List<String> allowFriends) {
        // Posts to story/block with the same parameter keys as allowFriends, so the second list is
        // also sent as allowFriendIds.
        return client().postSync("story/block", params("userIds", userIds, "allowFriendIds", allowFriends), StoryAllowResponse.class);
    }

    public static StoryListResponse fetchStoryList(List<StoryList> storyLists) {
        return client().postSync("story/list", params("storyList", storyLists), StoryListResponse.class);
    }

    /**
     * Sends the same stat/save post as StatApiHelper.sendSaveStat, but built from a MediaMetaData
     * rather than a SendingPrepareItem. saveFrom is sent as its enum name.
     */
    public static void notifyMediaSaved(MediaMetaData mediaMetaData, MessageApiHelper.SaveFrom saveFrom) {
        Map<String, Object> params = SnowApiParams.buildMediaParams(mediaMetaData);
        params.put("saveFrom", saveFrom.name());
        StatApiHelper.send("stat/save", params);
    }
}
