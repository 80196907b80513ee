/*
 * Creates and updates story rows in Realm. Whole StoryModel and StoryItemModel objects go through
 * insertOrUpdate, while other methods look up one managed row by userId or storyId and change
 * selected fields. Most methods wrap their work in a Realm.Transaction through
 * RealmUtils.executeTransaction. upsertStoryItem and upsertStoryItems take a useTransaction flag,
 * and setItemDownloadStatus never opens a transaction, so those paths need a write transaction
 * already open in the caller. Lookups reuse StorySelector, and a lookup that finds no row is
 * skipped without error.
 */
package com.peldatia.snow.bdo.story;

import android.text.TextUtils;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.model.StoryViewModel;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.object.response.StoryLikeResponse;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

class StoryUpSertor
{
    /**
     * Clears the flag on every story of every user; setSubTextFlags does the same for one user
     * with a chosen value.
     */
    public static void clearSubTextFlags(Realm realm)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                RealmResults<StoryModel> models = realm.where(StoryModel.class).findAll();
                for(StoryModel storyModel : models)
                {
                    storyModel.setSubTextFlag(false);
                }
            }
        });
    }

    public static void moveDownloadStatus(Realm realm, final DataModelConstants.DownloadStatus fromStatus, final DataModelConstants.DownloadStatus toStatus)
    {
        // The matching items are first copied into a plain list, so the set being walked is fixed
        // before any status changes. Each item then gets its own transaction and is fetched again
        // by storyId inside it.
        List<StoryItemModel> items = new ArrayList<>();
        items.addAll(realm.where(StoryItemModel.class).equalTo("downloadStatus", fromStatus.getCode()).findAll());

        for(StoryItemModel item : items)
        {
            final String storyId = item.getStoryId();
            RealmUtils.executeTransaction(realm, new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    StoryItemModel currentItem = realm.where(StoryItemModel.class).equalTo("storyId", storyId).findFirst();
                    if(currentItem != null)
                    {
                        currentItem.setDownloadStatus(toStatus.getCode());
                    }
                }
            });
        }
    }

    /**
     * A null item is ignored. With useTransaction false, the caller must already be inside a write
     * transaction.
     */
    public static void upsertStoryItem(Realm realm, final StoryItemModel item, boolean useTransaction)
    {
        if(item != null)
        {
            if(useTransaction)
            {
                RealmUtils.executeTransaction(realm, new Realm.Transaction()
                {
                    @Override
                    public void execute(Realm realm)
                    {
                        upsertObject(realm, item);
                    }
                });
            }
            else
            {
                upsertObject(realm, item);
            }
        }
    }

    /**
     * With useTransaction true, each item is written in its own transaction, not one for the whole
     * list; a null or empty list does nothing.
     */
    public static void upsertStoryItems(Realm realm, List<StoryItemModel> items, boolean useTransaction)
    {
        if(items != null && items.size() >= 1)
        {
            for(StoryItemModel storyItemModel : items)
            {
                upsertStoryItem(realm, storyItemModel, useTransaction);
            }
        }
    }

    public static void upsertStory(Realm realm, final StoryModel story)
    {
        // A null story, or one without a userId, is dropped without writing.
        boolean isValidStoryModel = story != null && story.getUserId() != null;
        if(!isValidStoryModel)
            return;

        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                upsertObject(realm, story);
            }
        });
    }

    public static void resetUpdatedFlags(Realm realm, final String userId)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // Clears the updated flag on all of the user's stories; updateLastSeenStory also
                // clears it, for one story.
                RealmResults<StoryModel> storyModels = realm.where(StoryModel.class).equalTo("userId", userId).findAll();
                for(StoryModel storyModel : storyModels)
                {
                    storyModel.setUpdated(false);
                }
            }
        });
    }

    public static void updateLastSeenRegistered(Realm realm, final String userId, final long lastSeenRegistered)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                StoryModel storyModel = StorySelector.findStoryByUserId(realm, userId);
                if(storyModel != null)
                {
                    // lastDeletedTime is reset whenever the story exists, even when the seen time
                    // is left unchanged.
                    storyModel.setLastDeletedTime(0);

                    // lastSeenRegistered can only move back or stay. With 500 stored, a value of
                    // 300 is saved but 700 is ignored, the opposite of updateLastSeenStory.
                    if(storyModel.getLastSeenRegistered() >= lastSeenRegistered)
                        storyModel.setLastSeenRegistered(lastSeenRegistered);
                }
            }
        });
    }

    /**
     * Opens no transaction, so it must be called from inside a Realm write transaction.
     */
    public static void setItemDownloadStatus(Realm realm, String storyId, DataModelConstants.DownloadStatus downloadStatus)
    {
        StoryItemModel item = realm.where(StoryItemModel.class).equalTo("storyId", storyId).findFirst();

        if(item != null)
        {
            item.setDownloadStatus(downloadStatus.getCode());
        }
    }

    /**
     * Each call opens its own transaction, unlike setItemDownloadStatus.
     */
    public static void setItemReadStatus(Realm realm, final String storyId, final DataModelConstants.ReadStatus readStatus)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                StoryItemModel item = realm.where(StoryItemModel.class).equalTo("storyId", storyId).findFirst();
                if(item != null)
                {
                    item.setReadStatus(readStatus.getCode());
                }
            }
        });
    }

    public static void replaceStoryItem(Realm realm, final String storyId, final StoryItemModel newItem)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                StoryItemModel currentItem = StorySelector.findItemByStoryId(realm, storyId);
                if(currentItem != null)
                {
                    // Compared before setPath overwrites the old value; prepareNewItem runs only
                    // when the path really differs.
                    boolean pathChanged = !TextUtils.equals(currentItem.getPath(), newItem.getPath());

                    // Fields not copied here, such as storyId, readStatus and downloadStatus, keep
                    // the current item's values.
                    currentItem.setUserId(newItem.getUserId());
                    currentItem.setPath(newItem.getPath());
                    currentItem.setThumbnail(newItem.getThumbnail());
                    currentItem.setPlayTime(newItem.getPlayTime());
                    currentItem.setMessageType(newItem.getMessageType());
                    currentItem.setMessageKey(newItem.getMessageKey());
                    currentItem.setAudio(newItem.isAudio());
                    currentItem.setAnimation(newItem.isAnimation());
                    currentItem.setRegistered(newItem.getRegistered());
                    currentItem.setModified(newItem.getModified());
                    currentItem.setSourceType(newItem.getSourceType());
                    currentItem.setSourceDatetime(newItem.getSourceDatetime());
                    currentItem.setLikeCount(newItem.getLikeCount());
                    currentItem.setViewCount(newItem.getViewCount());

                    if(pathChanged)
                    {
                        StoryHelper.prepareNewItem(currentItem);
                    }

                    // Passes useTransaction false because this code already runs inside a
                    // transaction, and Realm does not allow nested write transactions. Only views
                    // whose storyId equals this item's are deleted.
                    if(currentItem.getView() != null)
                    {
                        StoryRemover.removeStoryViews(realm, storyId, false);
                    }

                    // After the old rows are deleted, the list is cleared or created, so it holds
                    // only the copies added next.
                    if(currentItem.getView() == null)
                        currentItem.setView(new RealmList<StoryViewModel>());
                    else
                        currentItem.getView().clear();

                    List<StoryViewModel> views = newItem.getView();
                    if(views != null && views.size() >= 1)
                    {
                        for(StoryViewModel item : views)
                        {
                            // Each view from newItem is copied field by field into a new managed
                            // object, keeping its own storyId value as given.
                            StoryViewModel copiedViewModel = realm.createObject(StoryViewModel.class);

                            copiedViewModel.setStoryId(item.getStoryId());
                            copiedViewModel.setRegistered(item.getRegistered());
                            copiedViewModel.setUserId(item.getUserId());
                            copiedViewModel.setName(item.getName());
                            copiedViewModel.setProfilePath(item.getProfilePath());
                            copiedViewModel.setScreenshot(item.getScreenshot());
                            copiedViewModel.setLikeCount(item.getLikeCount());

                            currentItem.getView().add(copiedViewModel);
                        }
                    }
                }
            }
        });
    }

    public static void updateStoryMeta(Realm realm, final String userId, final StoryModel story)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // The row is found by the userId argument, not by story.getUserId(). A story
                // marked updated also resets allItemRead and subTextFlag.
                StoryModel storyModel = StorySelector.findStoryByUserId(realm, userId);
                if(storyModel != null)
                {
                    storyModel.setLastAddedTime(story.getLastAddedTime());
                    storyModel.setLastDeletedTime(story.getLastDeletedTime());
                    storyModel.setThumbnail(story.getThumbnail());
                    storyModel.setViewCount(story.getViewCount());
                    storyModel.setLikeCount(story.getLikeCount());
                    storyModel.setUpdated(story.isUpdated());
                    if(story.isUpdated())
                    {
                        storyModel.setAllItemRead(false);
                        storyModel.setSubTextFlag(false);
                    }
                }
            }
        });
    }

    public static void updateLastSeenStory(Realm realm, final String userId, final String lastSeenStoryId, final long lastSeenTime)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                StoryModel storyModel = realm.where(StoryModel.class).equalTo("userId", userId).findFirst();
                if(storyModel != null)
                {
                    storyModel.setUpdated(false);
                    // lastSeenStoryId and lastSeenRegistered only move forward or stay: with 500
                    // stored, 700 is saved but 300 is ignored. The updated flag is cleared either
                    // way.
                    if(storyModel.getLastSeenRegistered() <= lastSeenTime)
                    {
                        storyModel.setLastSeenStoryId(lastSeenStoryId);
                        storyModel.setLastSeenRegistered(lastSeenTime);
                    }

                    // allItemRead is set when lastSeenStoryId names the user's newest active item.
                    // This is checked even when the last-seen values were not advanced, and
                    // allItemRead is never cleared here.
                    StoryItemModel lastStoryItem = StorySelector.findLastActiveItem(realm, userId);
                    if(lastStoryItem != null && lastSeenStoryId.equals(lastStoryItem.getStoryId()))
                    {
                        storyModel.setAllItemRead(true);
                    }
                }
            }
        });
    }

    public static void setSubTextFlags(Realm realm, final String userId, final boolean flag)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                RealmResults<StoryModel> models = realm.where(StoryModel.class).equalTo("userId", userId).findAll();
                for(StoryModel model : models)
                {
                    model.setSubTextFlag(flag);
                }
            }
        });
    }

    public static void applyLikeResponses(Realm realm, final List<StoryLikeResponse> responses)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // All responses are applied in one transaction. Each one matches an item by its
                // friend id, used as userId, plus its storyId, and unmatched responses are
                // skipped.
                for(StoryLikeResponse response : responses)
                {
                    String userId = response.getFriendId();
                    String storyId = response.getStoryId();
                    long likeCount = response.getLikeCount();

                    StoryItemModel item = realm.where(StoryItemModel.class).equalTo("userId", userId).equalTo("storyId", storyId).findFirst();
                    if(item != null)
                    {
                        item.setLikeCount(likeCount);
                    }
                }
            }
        });
    }

    /**
     * insertOrUpdate writes the object's data into Realm, so it must run inside a write
     * transaction.
     */
    private static <T extends RealmObject> void upsertObject(Realm realm, T object)
    {
        realm.insertOrUpdate(object);
    }

    public static void setItemLikeCount(Realm realm, final String userId, final String storyId, final long likeCount)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // Matches on userId and storyId the same way as applyLikeResponses, but for one
                // item in its own transaction.
                StoryItemModel storyItemModel = realm.where(StoryItemModel.class).equalTo("userId", userId).equalTo("storyId", storyId).findFirst();
                if(storyItemModel != null)
                    storyItemModel.setLikeCount(likeCount);
            }
        });
    }
}
