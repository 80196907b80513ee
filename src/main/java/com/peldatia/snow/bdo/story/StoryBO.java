/*
 * Keeps the story feature's local Realm data in step with the server: reads go through
 * StorySelector, writes through StoryUpSertor and StoryRemover, and network calls through
 * StoryApiHelper. Asynchronous work is queued on RealmHandlerPoolManager pools, where each task
 * gets a Realm, calls the API, writes the result back, and then tells a listener or posts a
 * StoryListChangeEvent or StoryListResultEvent on the bus. Reading a story is recorded in two
 * steps: markAsRead stores READ_PENDING locally, only a server acknowledgement turns it into READ,
 * and syncUnreadStories sends the pending ones again. Friend sync first asks the server only about
 * friends whose local data looks stale, merges full or delta replies, and then queues media
 * preloading for unseen items. Methods that take a Realm work on the caller's instance, and
 * several of them (syncStories, upsertStories, syncStoryList) open no transaction in this class.
 */
package com.peldatia.snow.bdo.story;

import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.identifier.StoryIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.model.StorySendingItem;
import com.peldatia.snow.bdo.model.SyncType;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.model.StoryViewModel;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.FriendDao;
import com.peldatia.snow.network.MediaDownloadService;
import com.peldatia.snow.network.api.StoryApiHelper;
import com.peldatia.snow.object.event.broadcast.StoryListChangeEvent;
import com.peldatia.snow.object.event.broadcast.StoryListResultEvent;
import com.peldatia.snow.object.request.StoryList;
import com.peldatia.snow.object.response.StoryAddResponse;
import com.peldatia.snow.object.response.StoryAllowResponse;
import com.peldatia.snow.object.response.StoryHideCountResponse;
import com.peldatia.snow.object.response.StoryLikeCountListResponse;
import com.peldatia.snow.object.response.StoryLikeResponse;
import com.peldatia.snow.object.response.StoryListHideResponse;
import com.peldatia.snow.object.response.StoryListItemContainer;
import com.peldatia.snow.object.response.StoryListResponse;
import com.peldatia.snow.object.response.StorySearchHideRsponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Stateless facade made only of static methods, so every call works on the Realm or pool it is
 * handed and keeps nothing between calls.
 */
public class StoryBO {

    /**
     * The result is whatever position StorySelector reports for lastSeenStoryId among the user's
     * items; no counting happens here.
     */
    public static int countStories(Realm realm, String userId, String lastSeenStoryId) {
        return StorySelector.getStoryItemPosition(realm, userId, lastSeenStoryId);
    }

    public static StoryItemModel findNextItem(Realm realm, StoryModel story) {
        // Either case means nothing new is left to show, so the newest active item is returned
        // instead; e.g. lastSeenRegistered 500 and lastAddedTime 500 takes this branch, while
        // lastSeenRegistered 0 skips the timestamp test and falls through to findItemAfter with 0
        // unless every item is flagged read.
        if (story.isAllItemRead() || (story.getLastSeenRegistered() > 0 && story.getLastSeenRegistered() >= story.getLastAddedTime())) { // 모두 다 열람 OR
            return StoryBO.getLatestItem(realm, story.getUserId());
        }
        // otherwise, return the item after the last seen one
        return findItemAfter(realm, story.getUserId(), story.getLastSeenRegistered());
    }

    public static StoryItemModel findItemAfter(Realm realm, String userId, long registered){
        return StorySelector.findFirstItemAfter(realm, userId, registered);
    }

    /**
     * Always queries the signed-in user's id taken from MyInfoSharedPref, with sorting turned on.
     */
    public static RealmResults<StoryItemModel> getMyStoryItems(Realm realm) {
        return StorySelector.findUserItemsSorted(realm, MyInfoSharedPref.getPrefs().getUserId(), true);
    }

    public static RealmResults<StoryModel> getStoriesSince(Realm realm, long registered) {
        return StorySelector.findOtherUsersStoriesAfter(realm, registered);
    }

    public static RealmResults<StoryItemModel> getStoryItems(Realm realm, String userId, boolean sort) {
        return StorySelector.findUserItemsSorted(realm, userId, sort);
    }

    /**
     * Keys items by story id so that syncStories can tell which server items already exist locally
     * and which local items the server no longer lists.
     */
    private static Map<String, StoryItemModel> mapByStoryId(List<StoryItemModel> storyItemList) {
        return CollectionUtils.toMap(storyItemList, new CollectionUtils.Function<String, StoryItemModel>() {
            @Override
            public String apply(StoryItemModel input) {
                return input.getStoryId();
            }
        });
    }

    /**
     * Returns the API Observable unchanged; nothing is stored until the caller passes the response
     * to saveUploadedStory.
     */
    public static Observable<StoryAddResponse> uploadStory(final StorySendingItem sendingItem) {
        return StoryApiHelper.addStory(sendingItem);
    }

    /**
     * Second chance for read receipts: it resends every item the selector reports as read-pending,
     * one API call per item.
     */
    public static void syncUnreadStories() {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {

            @Override
            public void run(Realm realm) {
                // markAsRead leaves an item in READ_PENDING when its API call fails, because the
                // error callback does nothing, so such items are picked up here.
                RealmResults<StoryItemModel> readPendingItems = StorySelector.findReadPendingItems(realm);
                if (readPendingItems != null && readPendingItems.size() > 0) {
                    for (StoryItemModel item : readPendingItems) {
                        // Copied into a final local so the later callback needs only the id and
                        // not the Realm-backed loop item.
                        final String storyId = item.getStoryId();
                        // An exception for one item is swallowed, so the loop carries on with the
                        // remaining items.
                        try {
                            StoryApiHelper.markStoryAsRead(item.getUserId(), storyId, new SimpleListener() {
                                public void onResult(BaseObject baseObject) {
                                    // The status is written in a new pool task with its own Realm,
                                    // because the callback can run after the task that owned the
                                    // outer Realm has ended.
                                    RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
                                        @Override
                                        public void run(Realm realm) {
                                            updateReadStatus(realm, storyId, DataModelConstants.ReadStatus.READ);
                                        }
                                    });
                                }

                                // A failed call leaves the item READ_PENDING, so a later
                                // syncUnreadStories sends it again.
                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    // Routes the generic success into onResult; the payload must
                                    // be a BaseObject, or the cast throws.
                                    onResult((BaseObject) object);
                                }
                            });

                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Does the blocking fetch on a pool thread and uses the given Realm for nothing; the listener
     * may be null, and any exception, including a null response, goes to onError.
     */
    public static void fetchHiddenStories(final long userSeq, final int size, final SimpleListener<StoryListHideResponse> listener) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    StoryListHideResponse response = StoryApiHelper.fetchHiddenStoryList(userSeq, size);
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Stores the server's hide count in SettingsSharePref before telling the listener; a null
     * response throws on getCount and is reported through onError, with no count saved.
     */
    public static void fetchHideCount(final SimpleListener<StoryHideCountResponse> listener) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    StoryHideCountResponse response = StoryApiHelper.getHideCount();
                    SettingsSharePref.getPrefs().setStoryHideFriendCount(response.getCount());
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Builds the local item for an upload the server accepted: ids, paths and times come from the
     * response, and media attributes come from the upload record; registered and modified both
     * take the server's registered time.
     */
    public static void saveUploadedStory(StoryAddResponse storyAddResponse, UploadMediaModel uploadMediaModel, boolean isAlreadySaved) {
        final StoryItemModel newItem = new StoryItemModel();
        newItem.setStoryId(storyAddResponse.getStoryId());
        newItem.setPath(storyAddResponse.getStoryFilePath());
        newItem.setThumbnail(storyAddResponse.getThumbnailFilePath());
        newItem.setModified(storyAddResponse.getRegisteredDatetime());
        newItem.setRegistered(storyAddResponse.getRegisteredDatetime());
        newItem.setAudio(uploadMediaModel.isAudio());
        newItem.setAnimation(uploadMediaModel.isAnimation());
        newItem.setMessageType(uploadMediaModel.getMessageType());
        newItem.setMessageKey(uploadMediaModel.getMessageKey());
        newItem.setPlayTime(uploadMediaModel.getPlayTime());
        // The owner is always the signed-in user, since only the current user uploads stories.
        newItem.setUserId(MyInfoSharedPref.getPrefs().getUserId());
        newItem.setSourceType(uploadMediaModel.getSourceType());
        newItem.setSourceDatetime(uploadMediaModel.getSourceDatetime());
        newItem.setCameraRatio(uploadMediaModel.getCameraRatio());
        // isAlreadySaved is applied after prepareNewItem, so SUCCESS is the final download status
        // whatever the helper set.
        StoryHelper.prepareNewItem(newItem);

        if (isAlreadySaved) {
            newItem.setDownloadStatus(DataModelConstants.DownloadStatus.SUCCESS.getCode());
        }
        // Written in a transaction run by RealmRunner rather than on a caller's Realm; false is
        // passed as the upsert flag here, while the sync paths pass true.
        RealmRunner.executeTransaction(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                StoryUpSertor.upsertStoryItem(realm, newItem, false);
            }
        });
    }

    /**
     * A null or empty userId is ignored, so no removal runs without a user to match.
     */
    public static void removeStory(Realm realm, final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            StoryRemover.removeUserStories(realm, userId);
        }
    }

    /**
     * Wrapped in a transaction through RealmUtils, unlike updateReadStatus, which writes with no
     * transaction of its own.
     */
    public static void updateDownloadStatus(Realm realm, final String storyId, final DataModelConstants.DownloadStatus status) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                StoryUpSertor.setItemDownloadStatus(realm, storyId, status);
            }
        });
    }

    /**
     * Opens no transaction, so the calling code decides the write context; both callers in this
     * class call it from pool tasks.
     */
    public static void updateReadStatus(Realm realm, final String storyId, DataModelConstants.ReadStatus readStatus) {
        StoryUpSertor.setItemReadStatus(realm, storyId, readStatus);
    }

    /**
     * Full sync of one user's items against the server list: matching story ids are replaced,
     * unknown ones are inserted, and local ids missing from the list are deleted.
     */
    public static void syncStories(Realm realm, String userId, List<StoryItemModel> stories) {
        // A null or empty server list removes nothing item by item; it calls removeUserStories,
        // which passes to the remover's if-empty variant, and returns.
        if (stories == null || stories.size() < 1) {
            removeUserStories(realm, userId);
            return;
        }

        // The local snapshot is taken before any write, so the deletion pass below compares
        // against the state from before this sync.
        Map<String, StoryItemModel> prevItemMap = mapByStoryId(StorySelector.findUserItems(realm, userId));
        Map<String, StoryItemModel> newItemMap = mapByStoryId(stories);

        // Tracks the largest registered time in the server list; e.g. items at 100, 300 and 200
        // leave 300, which is then stored as the user's last-seen registered time.
        long maxRegistered = 0;
        for (StoryItemModel item : stories) {
            if (maxRegistered < item.getRegistered()) {
                maxRegistered = item.getRegistered();
            }
            // Existing ids are replaced in place, while unseen ids first get the default setup
            // from prepareNewItem, the same step the delta path and uploads use.
            if (prevItemMap != null && prevItemMap.containsKey(item.getStoryId())) {
                // update existing item
                StoryUpSertor.replaceStoryItem(realm, item.getStoryId(), item);
            } else {
                // new item
                StoryHelper.prepareNewItem(item);
                // Passes true as the upsert flag, as saveStoryItems does for server data.
                StoryUpSertor.upsertStoryItem(realm, item, true);
            }
        }
        // delete removed items
        for (StoryItemModel prevItem : prevItemMap.values()) {
            // Example: local {a,b,c} and server {b,c,d} gives a deleted, b and c replaced, and d
            // inserted.
            if (!newItemMap.containsKey(prevItem.getStoryId())) {
                StoryRemover.removeStoryData(realm, prevItem.getStoryId(), true);
            }
        }
        // maxRegistered stays 0 only when no item has a positive registered time, and then the
        // last-seen value is left as it was.
        if (maxRegistered != 0) {
            StoryUpSertor.updateLastSeenRegistered(realm, userId, maxRegistered);
        }
    }

    /**
     * All ids are updated in one transaction; an empty list commits an empty transaction, and a
     * null list throws inside it.
     */
    public static void updateDownloadStatuses(Realm realm, final List<String> storyIds, final DataModelConstants.DownloadStatus status) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (String storyId : storyIds) {
                    StoryUpSertor.setItemDownloadStatus(realm, storyId, status);
                }
            }
        });
    }

    /**
     * The owner's user id comes from the local item, so a story id that is not stored locally
     * sends no delete request at all; every exception is swallowed.
     */
    public static void deleteStory(final String storyId) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    final StoryItemModel item = findStoryItem(realm, storyId);
                    if (item != null) {
                        StoryApiHelper.deleteStory(item.getUserId(), storyId, new SimpleListener() {
                            public void onResult(BaseObject baseObject) {
                                RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
                                    @Override
                                    public void run(Realm realm) {
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onSuccess(Object object) {
                                onResult((BaseObject) object);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same pattern as fetchHiddenStories: a blocking API call on a pool thread, with the result or
     * the exception handed to an optional listener and nothing stored.
     */
    public static void fetchSearchHidden(final String userId, final SimpleListener<StorySearchHideRsponse> listener) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    StorySearchHideRsponse response = StoryApiHelper.searchHidden(userId);
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Only fetches and forwards; the story is not written to Realm, and both outcomes reach the
     * listener through its UI-thread methods.
     */
    public static void fetchStory(final String storyId, final SimpleListenerOnUiThread listener) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                StoryApiHelper.getStory(storyId, new SimpleListener() {
                    public void onResult(BaseObject baseObject) {
                        if (listener != null) {
                            listener.onSuccessUiThread(baseObject);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onErrorUiThread(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // Routes the generic success into onResult; a payload that is not a
                        // BaseObject makes the cast throw.
                        onResult((BaseObject) object);
                    }
                });
            }
        });
    }

    /**
     * Returns at once for the signed-in user's own stories; if the stored user id is empty, the
     * check is skipped and the read is recorded.
     */
    public static void markAsRead(final String userId, final String storyId) {
        if (!TextUtils.isEmpty(MyInfoSharedPref.getPrefs().getUserId()) && MyInfoSharedPref.getPrefs().getUserId().equals(userId)) {
            return;
        }
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    // The user's updated flags are reset before the item lookup, so this runs even
                    // when the item is missing or already read.
                    StoryUpSertor.resetUpdatedFlags(realm, userId);
                    StoryItemModel item = findStoryItem(realm, storyId);
                    // Items already READ are skipped, so repeated views post no event and make no
                    // API call; READ_PENDING items pass the test and are sent again.
                    if (item != null && item.getReadStatus() != DataModelConstants.ReadStatus.READ
                            .getCode()) {
                        // 최종 열람 표시
                        updateLastSeen(realm, userId, storyId, item.getRegistered());
                        // Marked pending first and moved to READ only by the success callback, so
                        // a failed or lost request can be retried by syncUnreadStories.
                        updateReadStatus(realm, storyId, DataModelConstants.ReadStatus.READ_PENDING);
                        // Posted right after the local writes, so observers see the read state
                        // without waiting for the server.
                        BusProvider.getInstance().post(
                                StoryListChangeEvent.builder().success(true).needAPIcall(false).build());
                        // 스토리 읽음 API
                        StoryApiHelper.markStoryAsRead(userId, storyId, new SimpleListener() {

                            public void onResult(BaseObject baseObject) {
                                RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
                                    @Override
                                    public void run(Realm realm) {
                                        // Runs in a new pool task because the callback can arrive
                                        // after the outer Realm's task has ended.
                                        updateReadStatus(realm, storyId, DataModelConstants.ReadStatus.READ);
                                    }
                                });
                            }

                            // Errors are dropped on purpose here; the item stays READ_PENDING.
                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onSuccess(Object object) {
                                onResult((BaseObject) object);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Blocking like call on a pool thread; the new count is stored only when the reply's storyId
     * matches the request, and on a mismatch neither the store nor the listener is called.
     */
    public static void likeStory(final String userId, final String storyId, final int likeType,
                                 final SimpleListenerOnUiThread<StoryLikeResponse> listener) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    StoryLikeResponse response = StoryApiHelper.likeStory(userId, storyId, likeType);
                    if (StringUtils.isEqual(storyId, response.getStoryId())) { // 요청과 응답의 storyId는 일치해야 한다.
                        StoryUpSertor.setItemLikeCount(realm, userId, storyId, response.getLikeCount());
                        if (listener != null) {
                            listener.onSuccessUiThread(response);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onErrorUiThread(e);
                    }

                }
            }
        });
    }

    /**
     * Every returned count is written before the listener hears of success, so a UI reading Realm
     * in onSuccessUiThread sees the new values.
     */
    public static void fetchLikeCounts(final String userId, final List<String> storyIds,
                                       final SimpleListenerOnUiThread<StoryLikeCountListResponse> listener) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    StoryLikeCountListResponse response = StoryApiHelper.getLikeCounts(userId, storyIds);
                    StoryUpSertor.applyLikeResponses(realm, response.getStoryLikeCountList());
                    if (listener != null) {
                        listener.onSuccessUiThread(response);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onErrorUiThread(e);
                    }
                }
            }
        });
    }

    /**
     * Server code 0 means success: the friend records are updated from the server's allow and
     * block lists, and any other code reports onError with a null throwable.
     */
    public static void allowFriends(final List<String> userId, final List<String> friends,
                                    final SimpleListenerOnUiThread<Void> listener) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    StoryAllowResponse response = StoryApiHelper.allowFriends(userId, friends);
                    if (response.getCode() == 0) {
                        // Both lists in the reply are applied, so friends the server moved to
                        // blocked are updated in the same call.
                        FriendDao.updateStoryAllowYou(realm, response.getAllowFriendIds(), response.getBlockFriendIds());
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(null);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Mirror of allowFriends with the arguments and the DAO update turned the other way: block ids
     * first, allow ids second.
     */
    public static void blockFriends(final List<String> userIds, final List<String> allowFriends,
                                    final SimpleListenerOnUiThread<Void> listener) {
        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    StoryAllowResponse response = StoryApiHelper.blockFriends(userIds, allowFriends);
                    if (response.getCode() == 0) {
                        // Passes the blocked ids first and the allowed ids second, the reverse of
                        // the order allowFriends uses.
                        FriendDao.updateStoryHideYou(realm, response.getBlockFriendIds(), response.getAllowFriendIds());
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(null);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Runs on the quinary pool rather than the default one; story sync runs before media download
     * in the same task, so preloading picks from the items just synced.
     */
    public static void syncFriends(final List<String> friendIds, final boolean needStorySync,
                                   final boolean needMediaDownload) {
        RealmHandlerPoolManager.getQuinaryPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                if (needStorySync) {
                    fetchStoriesFromServer(realm, friendIds);
                }
                if (needMediaDownload) {
                    downloadMedia(realm, friendIds);
                }
            }
        });
    }

    /**
     * Always returns true; syncStoryList reports no failure.
     */
    public static boolean saveStories(Realm realm, List<StoryModel> items) {
        syncStoryList(realm, items);
        return true;
    }

    /**
     * Copies the active items after lastSeenRegistered out of the RealmResults into an ArrayList;
     * the list is empty, never null, when nothing matches, but its elements are still Realm
     * objects.
     */
    public static List<StoryItemModel> getItemsAfter(Realm realm, String userId, long lastSeenRegistered) {
        RealmResults<StoryItemModel> resultList =
                StorySelector.findUserActiveItemsAfter(realm, userId, lastSeenRegistered);
        List<StoryItemModel> storyItems = new ArrayList<>();
        if (resultList != null && !resultList.isEmpty()) {
            for (StoryItemModel item : resultList) {
                storyItems.add(item);
            }
        }
        return storyItems;
    }

    /**
     * Keys stories by user id, since each user has one StoryModel, so syncStoryList can match
     * local and server users.
     */
    private static Map<String, StoryModel> mapByUserId(List<StoryModel> userIds) {
        return CollectionUtils.toMap(userIds, new CollectionUtils.Function<String, StoryModel>() {
            @Override
            public String apply(StoryModel input) {
                return input.getUserId();
            }
        });
    }

    /**
     * Clears the sub-text flags, the same flags that setUserUpdated sets per user.
     */
    public static void refreshStories(Realm realm) {
        StoryUpSertor.clearSubTextFlags(realm);
    }

    /**
     * StoryList 와 old story item list와 비교하여 차별화
     */
    public static void syncStoryList(Realm realm, List<StoryModel> stories) {
        // A null or empty list removes every other user's stories through StoryRemover with false
        // as its flag.
        if (stories != null && !stories.isEmpty()) {
            // Snapshot taken before upsertStories, so users it adds are not counted as previous
            // users.
            Map<String, StoryModel> prevItemMap = mapByUserId(StorySelector.findOtherUsersStories(realm));
            Map<String, StoryModel> newItemMap = mapByUserId(stories);

            upsertStories(realm, stories);

            // Example: local users {a,b} and server users {b,c} gives b updated, c inserted, and
            // a's stories removed.
            for (StoryModel prevStory : prevItemMap.values()) {
                if (!newItemMap.containsKey(prevStory.getUserId())) {
                    removeStory(realm, prevStory.getUserId());
                }
            }
        } else {
            StoryRemover.removeOtherUsersStories(realm, false);
        }
    }

    /**
     * Removes only local data, with no API call, through RealmRunner's own Realm.
     */
    public static void deleteStoryAsync(final String storyId) {
        RealmRunner.execute(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                StoryRemover.removeStoryData(realm, storyId, true);
            }
        });
    }

    /**
     * Active items only; getStoryItems returns every item for the user.
     */
    public static RealmResults<StoryItemModel> getStoryItemsForUser(Realm realm, String userId) {
        return StorySelector.findUserActiveItemsSorted(realm, userId);
    }

    /**
     * Same copying as getItemsAfter, but the selector does not limit it to active items.
     */
    public static List<StoryItemModel> getItemsSince(Realm realm, String userId, long lastSeenRegistered) {
        RealmResults<StoryItemModel> resultList = StorySelector.findUserItemsAfter(realm, userId, lastSeenRegistered);
        List<StoryItemModel> storyItems = new ArrayList<>();
        if (resultList != null && !resultList.isEmpty()) {
            for (StoryItemModel item : resultList) {
                storyItems.add(item);
            }
        }
        return storyItems;
    }

    /**
     * Marks all items still in DOWNLOADING state as FAIL.
     */
    public static void failPendingDownloads(Realm realm) {
        StoryUpSertor.moveDownloadStatus(realm, DataModelConstants.DownloadStatus.DOWNLOADING,
                DataModelConstants.DownloadStatus.FAIL);
    }

    /**
     * StoryModel 들을 저장한다.
     */
    public static boolean saveStoriesFiltered(Realm realm, List<StoryModel> stories) {
        // Null or empty input returns false without touching the store; unlike syncStoryList,
        // users missing from the list are kept.
        if (stories == null || stories.size() < 1) {
            return false;
        }
        List<StoryModel> items = new ArrayList<>();
        for (StoryModel item : stories) {
            long lastAddedTime = item.getLastAddedTime();
            long lastDeletedTime = item.getLastDeletedTime();
            // Both branches need lastAddedTime 0 and differ only in lastDeletedTime, so e.g. added
            // 0 with deleted 0 or 700 is removed, while added 0 with a negative deleted time is
            // kept.
            if ((lastDeletedTime > 0 && lastAddedTime == 0) || (lastDeletedTime == 0 && lastAddedTime == 0)) { // 스토리가 없는 친구
                removeStory(realm, item.getUserId());
            } else {
                items.add(item);
            }
        }
        // The remaining stories are upserted even when the list is empty, and the method still
        // returns true.
        upsertStories(realm, items);
        return true;
    }

    public static StoryItemModel getLatestItem(Realm realm, String userId) {
        return StorySelector.findFirstActiveItem(realm, userId);
    }

    /**
     * Counts users whose story is new or has a newer lastAddedTime and adds that count to the
     * shared story-updated counter.
     */
    public static void upsertStories(Realm realm, List<StoryModel> stories) {
        if (stories == null) {
            return;
        }
        int updateCount = 0;
        for (StoryModel item : stories) {
            // Looked up before the write, so the old lastAddedTime and updated flag are read
            // before they are overwritten.
            StoryModel oldItem = StorySelector.findStoryByUserId(realm, item.getUserId());
            if (oldItem == null) { // new story
                updateCount += 1;
                // A user with no local story is always flagged updated and counted.
                item.setUpdated(true);
                StoryUpSertor.upsertStory(realm, item);
            } else {
                // 새로 갱신 될수도있는 친구에 +1 업카운트.
                if (item.getLastAddedTime() > oldItem.getLastAddedTime()) {
                    updateCount += 1;
                    item.setUpdated(true);
                } else {
                    item.setUpdated(oldItem.isUpdated()); // 예전 업데이트값 설정.
                }
                // Existing users get only their meta fields updated.
                StoryUpSertor.updateStoryMeta(realm, item.getUserId(), item);
            }
        }
        if (updateCount > 0) {
            // Incremented by the batch total; e.g. two new users plus one newer story adds 3, and
            // a batch with no changes leaves the counter alone.
            CommonInfoSharedPref.getPrefs().incrementStoryUpdated(updateCount);
        }
    }

    /**
     * The count is checked first, so no delete runs and false is returned when nothing is older
     * than the retention cutoff.
     */
    public static boolean removeExpiredStories(Realm realm) {
        boolean hasChanges = false;
        long before = StoryHelper.getRetentionCutoff();
        if (StorySelector.countItemsRegisteredBefore(realm, before) > 0) {
            hasChanges = true;
            StoryRemover.removeStoriesRegisteredBefore(realm, before);
        }
        return hasChanges;
    }

    public static StoryItemModel getStoryItem(Realm realm, String lastStoryId) {
        return StorySelector.findLastActiveItem(realm, lastStoryId);
    }

    public static void removeAllStories(Realm realm) {
        StoryRemover.deleteAllStories(realm);
    }

    /**
     * Passes true as the upsert flag, like syncStories does for new server items.
     */
    public static void saveStoryItems(Realm realm, List<StoryItemModel> stories) {
        StoryUpSertor.upsertStoryItems(realm, stories, true);
    }

    public static StoryItemModel getLatestRegisteredItem(Realm realm, String userId) {
        return StorySelector.findLatestActiveItem(realm, userId);
    }

    public static StoryItemModel findStoryItem(Realm realm, String storyId) {
        return StorySelector.findItemByStoryId(realm, storyId);
    }

    public static List<StoryItemModel> getStoryItemList(Realm realm, String userId) {
        List<StoryItemModel> items = new ArrayList<>();
        RealmResults<StoryItemModel> result = StorySelector.findStoryItemsFromSameUser(realm, userId);
        if (result != null && !result.isEmpty()) {
            for (StoryItemModel item : result) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Builds one request entry per friend with a lastAddedTime filter: 0 asks for everything, and
     * a positive value asks for items after that time; friends with no local StoryModel are left
     * out.
     */
    private static void fetchStoriesFromServer(Realm realm, List<String> friendIds) {
        List<StoryList> reqStoryList = new ArrayList<>();
        for (String id : friendIds) {
            StoryModel storyModel = getStory(realm, id);
            if (storyModel != null) {
                StoryItemModel latestStoryItem = getLatestRegisteredItem(realm, id);
                long lastAddedTimeFilter = 0;
                // With no local item the filter stays 0, so the whole story is requested.
                if (latestStoryItem != null) {
                    long lastAddedTimeOfStory = storyModel.getLastAddedTime();
                    long lastDeletedTimeOfStory = storyModel.getLastDeletedTime();
                    long latestRegisteredTimeofStoryItem = latestStoryItem.getRegistered();
                    // nothing was deleted after the latest local item
                    if (latestRegisteredTimeofStoryItem >= lastDeletedTimeOfStory) {
                        // 아직 갱신되지 않았음
                        if (lastAddedTimeOfStory > latestRegisteredTimeofStoryItem) {
                            lastAddedTimeFilter = latestRegisteredTimeofStoryItem;
                        } else {
                            // 변화 없음.
                            continue;
                        }
                    }
                }
                reqStoryList.add(StoryList.builder().friendId(id).lastAddedTime(lastAddedTimeFilter).build());
            }
        }
        // With nothing to request, no API call is made and no bus event is posted.
        if (!reqStoryList.isEmpty()) {
            try {
                StoryListResponse storyListResponse = StoryApiHelper.fetchStoryList(reqStoryList);
                boolean needUpdate = false;
                for (StoryListItemContainer container : storyListResponse.getStories()) {
                    // FULLSYNC replaces the user's items through syncStories, DELTA adds prepared
                    // items, and any other sync type is ignored.
                    SyncType syncType = SyncType.find(container.getSyncType());
                    if (SyncType.FULLSYNC == syncType) {
                        needUpdate = true;
                        syncStories(realm, container.getUserId(), container.getStories());
                    }
                    if (SyncType.DELTA == syncType) {
                        // A DELTA reply with no items writes nothing, and prepareNewItem runs on
                        // each item before the batch upsert.
                        if (container.getStories() != null && container.getStories().size() > 0) {
                            for (StoryItemModel item : container.getStories()) {
                                StoryHelper.prepareNewItem(item);
                            }
                            saveStoryItems(realm, container.getStories());
                        }
                    }
                }
                // The change event is posted only if some user got a full sync, while the result
                // event is posted after every successful reply.
                if (needUpdate) {
                    BusProvider.getInstance().post(
                            StoryListChangeEvent.builder().success(true).needAPIcall(false).build());
                }
                BusProvider.getInstance().post(
                        StoryListResultEvent.builder().success(true).build());

            } catch (Exception e) {
                // Any failure, in the API call or in the writes, posts both events with success
                // false; writes already made in this task are not undone.
                e.printStackTrace();
                BusProvider.getInstance().post(
                        StoryListChangeEvent.builder().success(false).needAPIcall(false).build());
                BusProvider.getInstance().post(
                        StoryListResultEvent.builder().success(false).build());
            }
        }
    }

    public static StoryModel getStory(Realm realm, String userId) {
        return StorySelector.findStoryByUserId(realm, userId);
    }

    /**
     * Queues up to a set number of unseen items per friend for preloading; a stored count of 0 or
     * less falls back to 3.
     */
    private static void downloadMedia(Realm realm, List<String> friendIds) {
        int downLoadAmount = CommonInfoSharedPref.getPrefs().getStoryItemPreloadCount();
        if (downLoadAmount <= 0) {
            downLoadAmount = 3;
        }
        ArrayList<StoryIdentifier> targetStoryIds = new ArrayList<>();
        for (String id : friendIds) {
            StoryModel storyModel = getStory(realm, id);
            if (storyModel != null) {
                int downLoaded = 0;
                long lastSeenRegistered = storyModel.getLastSeenRegistered();
                for (StoryItemModel storyItem : getItemsAfter(realm, id, lastSeenRegistered)) {
                    // downLoaded++ compares before counting, so with 3 the items at indexes 0, 1
                    // and 2 are queued and the fourth ends the loop; a friend with 5 unseen items
                    // gets 3.
                    if (downLoaded++ < downLoadAmount) {
                        targetStoryIds.add(new StoryIdentifier(storyItem));
                    } else {
                        break;
                    }
                }
            }
        }
        if (!targetStoryIds.isEmpty()) {
            // All targets go to the download service in one batch under the STORY content type.
            MediaDownloadService.download(NbApplication.getAppContext(), DataModelConstants.ContentType.STORY,
                    targetStoryIds);
        }
    }

    public static DataModelConstants.DownloadStatus getDownloadStatus(
            Realm realm, String storyId) {
        return DataModelConstants.DownloadStatus
                .valueOf(StorySelector.getItemDownloadStatus(realm, storyId));
    }

    public static List<StoryViewModel> getStoryViews(Realm realm, String storyId) {
        return StorySelector.findStoryViewsSorted(realm, storyId);
    }

    /**
     * Flags the user as updated before storing the last-seen story id and its registered time.
     */
    private static void updateLastSeen(Realm realm, String userId, String lastSeenStoryId,
                                       long lastSeenRegistered) {
        setUserUpdated(realm, userId, true);
        StoryUpSertor.updateLastSeenStory(realm, userId, lastSeenStoryId, lastSeenRegistered);
    }

    /**
     * Sets the same sub-text flags that refreshStories clears for all users.
     */
    public static void setUserUpdated(Realm realm, String userId, boolean updated) {
        StoryUpSertor.setSubTextFlags(realm, userId, updated);
    }

    /**
     * Unlike removeStory, this calls the remover's if-empty variant; a null or empty userId is
     * ignored.
     */
    public static void removeUserStories(Realm realm, String userId) {
        if(!TextUtils.isEmpty(userId)){
            StoryRemover.removeUserStoriesIfEmpty(realm, userId);
        }
    }
}
