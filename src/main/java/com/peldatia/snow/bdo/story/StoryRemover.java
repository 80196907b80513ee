/*
 * Deletes story data from a Realm database. A StoryModel row holds one user's story,
 * StoryItemModel rows are that user's posted items keyed by storyId, and StoryViewModel rows
 * record views of an item by storyId. Most methods run their work as a Realm.Transaction through
 * RealmUtils.executeTransaction. removeStoryViews and removeStoryData also accept useTransaction
 * false, so a caller already inside a write transaction, such as StoryUpSertor.replaceStoryItem,
 * can reuse it. Several removals end by counting a user's remaining items and deleting that user's
 * StoryModel only when none are left.
 */
package com.peldatia.snow.bdo.story;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.model.StoryViewModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;

class StoryRemover
{
    /**
     * Wipes all three story tables in one transaction; no per-user count check is needed because
     * nothing survives.
     */
    public static void deleteAllStories(Realm realm)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                realm.delete(StoryModel.class);
                realm.delete(StoryItemModel.class);
                realm.delete(StoryViewModel.class);
            }
        });
    }

    /**
     * 주어진 시간 (registeredTime) 보다 오래전 등록한 스토리를 삭제
     */
    public static void removeStoriesRegisteredBefore(Realm realm, final long registeredTime)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // The two maps serve as sets of ids (key equals value). They hold plain strings
                // because the managed items can no longer be read once deleteResults(items) runs
                // below.
                HashMap<String, String> affectedUsers = new HashMap<String, String>();
                HashMap<String, String> affectedItems = new HashMap<String, String>();

                RealmResults<StoryItemModel> items = realm.where(StoryItemModel.class).lessThan("registered", registeredTime).findAll();

                if(items != null && items.size() > 0)
                {
                    // Views are removed only for expired items owned by the current user, whose id
                    // is read once here rather than per item.
                    String myUserId = MyInfoSharedPref.getPrefs().getUserId();
                    for(StoryItemModel storyItemModel : items)
                    {
                        // Every owner of an expired item is recorded, so the loop after deletion
                        // can recheck whether that owner still has items.
                        if(!affectedUsers.containsKey(storyItemModel.getUserId()))
                            affectedUsers.put(storyItemModel.getUserId(), storyItemModel.getUserId());

                        if(myUserId.equals(storyItemModel.getUserId()))
                        {
                            affectedItems.put(storyItemModel.getStoryId(), storyItemModel.getStoryId());
                        }
                    }

                    if(affectedItems.size() > 0)
                    {
                        for(String storyId : affectedItems.values())
                        {
                            RealmResults<StoryViewModel> viewModels = realm.where(StoryViewModel.class).equalTo("storyId", storyId).findAll();
                            deleteResults(viewModels);
                        }
                    }

                    // Items are deleted only after their ids were copied out and their views
                    // cleared, since a deleted managed object can no longer be read.
                    deleteResults(items);

                    // Example: a user with items registered at 100, 200 and 300 and a
                    // registeredTime of 250 keeps the item at 300, so count is 1 and the
                    // StoryModel stays. With a registeredTime of 400, count becomes 0 and the
                    // StoryModel is deleted.
                    for(String userId : affectedUsers.values())
                    {
                        long count = realm.where(StoryItemModel.class).equalTo("userId", userId).count();
                        if(count < 1)
                        {
                            RealmResults<StoryModel> storyModels = realm.where(StoryModel.class).equalTo("userId", userId).findAll();
                            deleteResults(storyModels);
                        }
                    }

                }
            }
        });
    }

    public static void removeUserStories(Realm realm, final String userId)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // Items flagged useTempLocalFile are kept, so a user with such an item still has a
                // nonzero count below and keeps the StoryModel. View records are not touched here.
                RealmResults<StoryItemModel> items = realm.where(StoryItemModel.class).equalTo("userId", userId).equalTo("useTempLocalFile", false).findAll();
                items.deleteAllFromRealm();

                long itemCount = realm.where(StoryItemModel.class).equalTo("userId", userId).count();
                if (itemCount == 0)
                {
                    RealmResults<StoryModel> storyModels = realm.where(StoryModel.class).equalTo("userId", userId).findAll();

                    deleteResults(storyModels);
                }
            }
        });
    }

    /**
     * useTransaction false requires the caller to already hold a Realm write transaction, since
     * Realm only allows deletes inside one; replaceStoryItem relies on this path.
     */
    public static void removeStoryViews(Realm realm, final String storyId, boolean useTransaction)
    {
        if(useTransaction)
        {
            RealmUtils.executeTransaction(realm, new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    RealmResults<StoryViewModel> viewModels = realm.where(StoryViewModel.class).equalTo("storyId", storyId).findAll();

                    deleteResults(viewModels);
                }
            });
        }
        else
        {
            RealmResults<StoryViewModel> viewModels = realm.where(StoryViewModel.class).equalTo("storyId", storyId).findAll();

            deleteResults(viewModels);
        }

    }

    public static void removeOtherUsersStories(Realm realm, final boolean removeMyViews)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // Every StoryModel is deleted, including the current user's, while the next step
                // deletes only other users' items.
                RealmResults<StoryModel> storyModels = realm.where(StoryModel.class).findAll();
                deleteResults(storyModels);

                RealmResults<StoryItemModel> storyItems = realm.where(StoryItemModel.class).notEqualTo("userId", MyInfoSharedPref.getPrefs().getUserId()).findAll();

                deleteResults(storyItems);

                // Views are removed per item before myStoryItems is deleted, because the loop
                // reads each item's storyId and deleted items can no longer be read.
                if(removeMyViews)
                {
                    RealmResults<StoryItemModel> myStoryItems = realm.where(StoryItemModel.class).equalTo("userId", MyInfoSharedPref.getPrefs().getUserId()).findAll();
                    if(myStoryItems != null)
                    {
                        for(StoryItemModel storyItemModel : myStoryItems)
                        {
                            RealmResults<StoryViewModel> viewModels = realm.where(StoryViewModel.class).equalTo("storyId", storyItemModel.getStoryId()).findAll();
                            deleteResults(viewModels);
                        }

                        deleteResults(myStoryItems);
                    }
                }
            }
        });
    }

    /**
     * Runs the same steps as removeUserStories. It removes the user's items not marked
     * useTempLocalFile, then removes the StoryModel only if no item at all remains.
     */
    public static void removeUserStoriesIfEmpty(Realm realm, final String userId)
    {
        RealmUtils.executeTransaction(realm, new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                RealmResults<StoryItemModel> items = realm.where(StoryItemModel.class).equalTo("userId", userId).equalTo("useTempLocalFile", false).findAll();
                items.deleteAllFromRealm();

                long count = realm.where(StoryItemModel.class).equalTo("userId", userId).count();
                if(count == 0)
                {
                    RealmResults<StoryModel> storyModels = realm.where(StoryModel.class).equalTo("userId", userId).findAll();

                    deleteResults(storyModels);
                }
            }
        });
    }

    /**
     * Deletes the item and its views by storyId, but leaves the owner's StoryModel even when this
     * was the last item.
     */
    public static void removeStoryData(Realm realm, final String storyId, boolean useTransaction)
    {
        if(useTransaction)
        {
            RealmUtils.executeTransaction(realm, new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    deleteStoryItemsAndViews(realm, storyId);
                }
            });
        }
        else
        {
            deleteStoryItemsAndViews(realm, storyId);
        }
    }

    /**
     * The null guard lets callers pass query results unchecked; an empty result deletes nothing.
     */
    private static void deleteResults(RealmResults<?> results)
    {
        if(results != null)
            results.deleteAllFromRealm();
    }

    private static void deleteStoryItemsAndViews(Realm realm, final String storyId)
    {
        // Both queries match by storyId only, so every item or view sharing that id is removed,
        // whoever owns it.
        RealmResults<StoryItemModel> storyItems = realm.where(StoryItemModel.class).equalTo("storyId", storyId).findAll();
        deleteResults(storyItems);

        RealmResults<StoryViewModel> viewModels = realm.where(StoryViewModel.class).equalTo("storyId", storyId).findAll();
        deleteResults(viewModels);
    }
}
