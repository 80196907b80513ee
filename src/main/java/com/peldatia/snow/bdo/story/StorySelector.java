/*
 * Read-only Realm queries over story headers, items and views; nothing here opens a transaction or
 * modifies data. Active item queries set a lower bound of StoryHelper.getRetentionCutoff() on the
 * registered time, while the plain item queries have no such bound. Several methods return null
 * rather than an empty result, either when the user id is empty or, for findUserActiveItemsAfter
 * and findUserItemsAfter, when nothing matches, so callers must check for null. StoryUpSertor uses
 * findStoryByUserId, findItemByStoryId and findLastActiveItem inside its own transactions.
 */
package com.peldatia.snow.bdo.story;

import android.text.TextUtils;

import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.model.StoryViewModel;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

class StorySelector
{
	/**
	 * Returns a 1-based position counted from the user's newest item, because the count of that
	 * user's items registered at or after the target includes the target itself. Example: with
	 * items at 100, 200 and 300 and the target at 200, the result is 2. The newest item gives 1,
	 * and 0 means the item was not found. Items with equal registered times share a position.
	 */
	public static int getStoryItemPosition(Realm realm, String userId, String storyId)
	{
		StoryItemModel storyItemModel = realm.where(StoryItemModel.class).equalTo("userId", userId).equalTo("storyId", storyId).findFirst();
		
		if(storyItemModel == null) {
			return 0;
		} else {
			return (int)(realm.where(StoryItemModel.class).equalTo("userId", userId).greaterThanOrEqualTo("registered", storyItemModel.getRegistered()).count());
		}
	}
	
	/**
	 * Returns the earliest active item strictly after registered, or null. It relies on
	 * findUserActiveItemsAfter sorting ascending and returning null when empty.
	 */
	public static StoryItemModel findFirstItemAfter(Realm realm, String userId, long registered)
	{
		StoryItemModel targetItemModel = null;
		
		RealmResults<StoryItemModel> storyItems = findUserActiveItemsAfter(realm, userId, registered);
		if(storyItems != null && storyItems.size() >= 1)
		{
			targetItemModel = storyItems.get(0);
		}
		
		return targetItemModel;
	}
	
	public static StoryModel findStoryByUserId(Realm realm, String userId)
	{
		return realm.where(StoryModel.class).equalTo("userId", userId).findFirst();
	}
	
	public static RealmResults<StoryModel> findOtherUsersStories(Realm realm)
	{
		RealmResults<StoryModel> storyModels = null;
		
		// When there is no stored id for the current user, null is returned rather than every
		// story.
		String myUserId = MyInfoSharedPref.getPrefs().getUserId();
		if(!TextUtils.isEmpty(myUserId))
			storyModels = realm.where(StoryModel.class).notEqualTo("userId", myUserId).findAll();
		
		return storyModels;
	}
	
	public static RealmResults<StoryModel> findOtherUsersStoriesAfter(Realm realm, long registered)
	{
		RealmResults<StoryModel> storyModels = null;

		String myUserId = MyInfoSharedPref.getPrefs().getUserId();
		// Matches only stories whose lastAddedTime is strictly greater than registered, newest
		// first.
		if(!TextUtils.isEmpty(myUserId))
			storyModels = realm.where(StoryModel.class).notEqualTo("userId", myUserId).greaterThan("lastAddedTime", registered).findAllSorted("lastAddedTime", Sort.DESCENDING);

		return storyModels;
	}
	
	public static RealmResults<StoryItemModel> findUserItemsSorted(Realm realm, String userId, boolean ascDirection)
	{
        RealmResults<StoryItemModel> storyItems = null;
        if(!TextUtils.isEmpty(userId))
        {
        	// Both keys share one direction, so storyId breaks ties among items with equal
        	// registered times; no retention cutoff applies.
        	Sort registeredSort = ascDirection? Sort.ASCENDING : Sort.DESCENDING;
        	Sort storyIdSort = ascDirection? Sort.ASCENDING : Sort.DESCENDING;
            storyItems = realm.where(StoryItemModel.class).equalTo("userId", userId).findAllSorted("registered", registeredSort, "storyId", storyIdSort);
        }
        return storyItems;
	}
	
	/**
	 * Uses the same strict lessThan test as StoryRemover.removeStoriesRegisteredBefore, so the
	 * count equals the number of items that call would delete.
	 */
	public static long countItemsRegisteredBefore(Realm realm, long registeredTime)
	{
		return realm.where(StoryItemModel.class).lessThan("registered", registeredTime).count();
	}
	
	public static StoryItemModel findItemByStoryId(Realm realm, String storyId)
	{
		return realm.where(StoryItemModel.class).equalTo("storyId", storyId).findFirst();
	}
	
	public static RealmResults<StoryItemModel> findReadPendingItems(Realm realm)
	{
		return realm.where(StoryItemModel.class).equalTo("readStatus", DataModelConstants.ReadStatus.READ_PENDING.getCode()).findAll();
	}
	
	/**
	 * The two greaterThan conditions combine, so the effective lower bound is the larger of the
	 * retention cutoff and registered. For example, a cutoff of 1000 and a registered of 500
	 * return items after 1000. An empty match becomes null.
	 */
	public static RealmResults<StoryItemModel> findUserActiveItemsAfter(Realm realm, String userId, long registered)
	{
		RealmResults<StoryItemModel> storyItems = null;

        storyItems = realm.where(StoryItemModel.class).equalTo("userId", userId).greaterThan("registered", StoryHelper.getRetentionCutoff()).greaterThan("registered", registered).findAllSorted("registered", Sort.ASCENDING);
        if(storyItems == null || storyItems.size() < 1)
            storyItems = null;
		
		return storyItems;
	}
	
	public static StoryItemModel findFirstActiveItem(Realm realm, String userId)
	{
		StoryItemModel firstStoryItem = null;
		RealmResults<StoryItemModel> storyItems = realm.where(StoryItemModel.class).equalTo("userId", userId).greaterThan("registered", StoryHelper.getRetentionCutoff()).findAllSorted("registered", Sort.ASCENDING);
		if(storyItems != null && storyItems.size() >= 1)
		{
			firstStoryItem = storyItems.get(0);
		}
		
		return firstStoryItem;
	}
	
	/**
	 * Runs the same query as findUserActiveItemsAfter, including the retention cutoff, and
	 * likewise returns null when nothing matches.
	 */
	public static RealmResults<StoryItemModel> findUserItemsAfter(Realm realm, String userId, long registered)
	{
		RealmResults<StoryItemModel> storyItems = null;

        storyItems = realm.where(StoryItemModel.class).equalTo("userId", userId).greaterThan("registered", StoryHelper.getRetentionCutoff()).greaterThan("registered", registered).findAllSorted("registered", Sort.ASCENDING);
        if(storyItems == null || storyItems.size() < 1)
            storyItems = null;
		
		return storyItems;
	}
	
	public static StoryItemModel findLastActiveItem(Realm realm, String userId)
	{
		StoryItemModel lastStoryItem = null;
		
		// findAllSorted with one field sorts ascending, so last() is the newest active item.
		// Unlike findLatestActiveItem, ties in registered are not broken by storyId, so the two
		// methods can return different items.
		RealmResults<StoryItemModel> storyItems = realm.where(StoryItemModel.class).equalTo("userId", userId).greaterThan("registered", StoryHelper.getRetentionCutoff()).findAllSorted("registered");
		if(storyItems != null && storyItems.size() >= 1)
		{
			lastStoryItem = storyItems.last();
		}
		
		return lastStoryItem;
	}
	
	public static StoryItemModel findLatestActiveItem(Realm realm, String userId)
	{
		StoryItemModel latestStoryItem = null;
		
		RealmResults<StoryItemModel> storyItems = realm.where(StoryItemModel.class).equalTo("userId", userId).greaterThan("registered", StoryHelper.getRetentionCutoff()).findAllSorted("registered", Sort.DESCENDING, "storyId", Sort.DESCENDING);
		if(storyItems != null && storyItems.size() >= 1)
		{
			latestStoryItem = storyItems.get(0);
		}
		
		return latestStoryItem;
	}
	
	public static RealmResults<StoryItemModel> findUserItems(Realm realm, String userId)
	{
        RealmResults<StoryItemModel> storyItems = null;
        if(!TextUtils.isEmpty(userId))
        {
            storyItems = realm.where(StoryItemModel.class).equalTo("userId", userId).findAll();
        }
        return storyItems;
	}
	
	/**
	 * Finds the owner of storyId, then returns that owner's items from that item's registered time
	 * onward, inclusive. Results are oldest first, with storyId as tiebreak and no retention
	 * cutoff; the result is null when storyId is unknown.
	 */
	public static RealmResults<StoryItemModel> findStoryItemsFromSameUser(Realm realm, String storyId)
	{
		RealmResults<StoryItemModel> storyItems = null;
		
		StoryItemModel storyItemModel = realm.where(StoryItemModel.class).equalTo("storyId", storyId).findFirst();
		if(storyItemModel != null)
		{
			long registered = storyItemModel.getRegistered();
			String userId = storyItemModel.getUserId();
			storyItems = realm.where(StoryItemModel.class).equalTo("userId", userId).greaterThanOrEqualTo("registered", registered).findAllSorted("registered", Sort.ASCENDING, "storyId", Sort.ASCENDING);
		}
		
		
		return storyItems;
	}
	
	public static RealmResults<StoryItemModel> findUserActiveItemsSorted(Realm realm, String userId)
	{
		RealmResults<StoryItemModel> storyItems = null;
		
        if(!TextUtils.isEmpty(userId))
            storyItems = realm.where(StoryItemModel.class).equalTo("userId", userId).greaterThan("registered", StoryHelper.getRetentionCutoff()).findAllSorted("registered", Sort.ASCENDING);
		
		return storyItems;
	}
	
	public static int getItemDownloadStatus(Realm realm, String storyId)
	{
        // NOT_TRIED is also the answer for a storyId that has no item.
        int downloadStatus = DataModelConstants.DownloadStatus.NOT_TRIED.getCode();

        StoryItemModel storyItemModel = realm.where(StoryItemModel.class).equalTo("storyId", storyId).findFirst();
        if(storyItemModel != null)
        {
            downloadStatus = storyItemModel.getDownloadStatus();
        }
        
        return downloadStatus;
	}
	
	public static RealmResults<StoryViewModel> findStoryViewsSorted(Realm realm, String storyId)
	{
		return realm.where(StoryViewModel.class).equalTo("storyId", storyId).findAllSorted("registered", Sort.DESCENDING);
	}
}
