/*
 * Keeps the local Realm table of FriendModel rows in step with the friend server API, the chat
 * service and the event bus. Most writes follow one path: call FriendApiHelper, store or update
 * rows through FriendDao, refresh cached names with FriendNameManager, then tell the chat service
 * through postChatEvent and post a FriendDataChangeEvent on the bus. Callback methods run on the
 * default RealmHandlerPoolManager pool, swap a null listener for DummyListener and send exceptions
 * to onError; Rx methods subscribe on Schedulers.io; RealmRunner.query answers synchronously. The
 * static dirty flag is the one piece of shared mutable state: friend add, block and delete set it
 * and fetchAddedMe clears it. Full syncs must delete rows before merging so listeners see
 * FULL_BEFORE and FULL_AFTER around an empty table being refilled.
 */
package com.peldatia.snow.business;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.BuildTypes;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.ListenableRealmRunnable;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.FriendDao;
import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;
import com.peldatia.snow.feature.friends.select.viewmodel.Friend;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;
import com.peldatia.snow.feature.messenger.chat.struct.Event;
import com.peldatia.snow.network.DummyListener;
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.peldatia.snow.object.event.broadcast.StoryListChangeEvent;
import com.peldatia.snow.object.response.AddedMeData;
import com.peldatia.snow.object.response.BlockFriendResponse;
import com.peldatia.snow.object.response.CommonGoFriendData;
import com.peldatia.snow.object.response.FollowersListResponse;
import com.peldatia.snow.object.response.FriendAddOneResponse;
import com.peldatia.snow.object.response.FriendData;
import com.peldatia.snow.object.response.RecommendData;
import com.peldatia.snow.object.response.friend.tobe.all.FriendTobeAllResponse;
import com.peldatia.snow.object.response.friend.tobe.all.addedme.AddedMeFriendData;
import com.peldatia.snow.object.response.friend.tobe.all.addedme.FriendTobeAddedMeResponse;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.security.UserType;
import me.snow.olaf.common.util.LidUtils;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Every member is static, so the whole class acts as one shared service over the default Realm
 * configuration, the shared preferences and the app's chat service.
 */
public class FriendBO {

    private static String TAG = FriendBO.class.getSimpleName();

    // Set when a friend is added, blocked or deleted; cleared when the added-me list is reloaded.
    static boolean dirty = false;

    /**
     * Builds a 64-bit value whose high 32 bits are a friend sequence and whose low part is a
     * non-negative hash of the stored user id. The sequence is the larger of two candidates: the
     * friend seq of the most recently deleted row, and one more than the largest seq among rows
     * not deleted. With no rows at all it is 1. Example: live rows with seqs 10 and 41 give 42, a
     * last-deleted row with seq 50 gives 50, so 50 is shifted up.
     */
    public static long getMyFriendSeq() {
        long readUserSeq = RealmRunner.query(realm -> {
            long userSeqMax = 0;
            // Realm sorts ascending by default, so last() is the row with the latest delete time,
            // not the row with the largest seq.
            RealmResults<FriendModel> withDeletedFriendModels = realm.where(FriendModel.class)
                    .greaterThan(FriendModel.FIELD_FRIEND_SEQ, 0).equalTo(FriendModel.FIELD_DELETE_YN, true).findAllSorted(FriendModel.FIELD_DELETE_LAST_TIME);
            if (!CollectionUtils.isEmpty(withDeletedFriendModels)) {
                userSeqMax = withDeletedFriendModels.last().getFriendSeq();
            }

            // Starting at 1 rather than 0 keeps the high half non-zero even when the table holds
            // no live friends.
            long finalUserSeqMax = 1;
            RealmResults<FriendModel> withoutDeletedFriendModels = realm.where(FriendModel.class)
                    .greaterThan(FriendModel.FIELD_FRIEND_SEQ, 0).equalTo(FriendModel.FIELD_DELETE_YN, false).findAll();
            if (!CollectionUtils.isEmpty(withoutDeletedFriendModels)) {
                finalUserSeqMax = withoutDeletedFriendModels.max(FriendModel.FIELD_FRIEND_SEQ).longValue() + 1;
            }

            finalUserSeqMax = Math.max(userSeqMax, finalUserSeqMax);

            String userId = MyInfoSharedPref.getPrefs().getUserId();
            // Worked number: a sequence of 5 and a hash of 7 give 5 << 32 = 21474836480, plus 7,
            // which is 21474836487.
            return (finalUserSeqMax << 32) + StringUtils.hashCodeToNonNegative(userId);
        });
        return readUserSeq;
    }

    public static FriendModel findFriendModel(Realm realm, long friendSeq) {
        return FriendDao.findFriendBySeq(realm, friendSeq);
    }

    public static FriendModel findFriendModel(Realm realm, String friendId) {
        return FriendDao.findFriendById(realm, friendId);
    }

    /**
     * Turns a chat-side SnowProfile into a new row with invite type NONE and the block flag
     * cleared, then saves it and starts the cid lookup through saveFriendAndNotify. Passing a null
     * realm makes the save run in its own transaction.
     */
    public static FriendModel createFriendModel(Realm realm, SnowProfile snowProfile) {
        FriendModel friend = new FriendModel();
        friend.setFriendName(snowProfile.getName());
        friend.setProfilePath(snowProfile.getProfilePath());
        friend.setFriendSeq(snowProfile.getSeq());
        friend.setFriendId(snowProfile.getFriendId());
        friend.setBlockYou(false);
        friend.setInviteType(DataModelConstants.InviteType.NONE.getCode());
        int typeValue = snowProfile.getUserType().getValue();
        friend.setUserType(typeValue);

        saveFriendAndNotify(realm, friend);
        return friend;
    }

    public static FriendModel findFriendModel(RealmQuery<FriendModel> realmQuery, String id) {
        return FriendDao.findFriendByIdInQuery(realmQuery, id);
    }

    /**
     * Synchronous: the server call happens on the calling thread. Local writes happen only when
     * the response is non-null and carries a non-empty friend id; otherwise the response, possibly
     * null, is returned with nothing stored. On success the method stores a FRIEND row, upserts
     * any story that came with it, refreshes names and notifies the chat service and bus, in that
     * order.
     */
    public static FriendAddOneResponse addFriend(Realm realm, String friendId, String searchKey, int addSource) {

        FriendAddOneResponse response = FriendApiHelper.addFriend(friendId, searchKey, addSource);
        if (response != null && !TextUtils.isEmpty(response.getFriendId())) {
            dirty = true;

            // The registered time is stored in seconds, not milliseconds, which generateMd5edId
            // later encodes in base 36.
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            FriendModel friendModel = new FriendModel();
            friendModel.setFriendId(response.getFriendId());
            friendModel.setFriendName(response.getName());
            friendModel.setFriendSeq(response.getFriendSeq());
            friendModel.setInviteType(DataModelConstants.InviteType.FRIEND.getCode());
            friendModel.setProfilePath(response.getProfilePath());
            friendModel.setRegisteredDatetime(currentTimeSeconds);
            // A freshly added friend starts as added by me, newbie, not deleted, unblocked and
            // without story access to me.
            friendModel.setStoryAllowYou(false);
            friendModel.setAddedByMe(true);
            friendModel.setNewbie(true);
            friendModel.setDeleteYn(false);
            friendModel.setBlockYou(false);

            boolean addedStory = false;
            // A story that arrives with the add response is written right away so the story list
            // can refresh without waiting for another sync; the extra bus event asks listeners to
            // call the API again.
            if (response.getStoryMeta() != null) {
                List stories = new ArrayList<>();
                stories.add(response.getStoryMeta());
                StoryBO.upsertStories(realm, stories);
                if (stories.size() > 0) {
                    addedStory = true;
                }
            }
            // The row is saved before names are refreshed and before the chat and bus events go
            // out, so listeners reacting to those events can find it.
            FriendDao.saveFriend(realm, friendModel);
            FriendNameManager.getInstance().updateNames(realm, friendModel.getFriendId());

            postChatEvent(Event.ADD, friendModel.getFriendName(), friendModel.getFriendId(), friendModel.getFriendSeq(), friendModel.getProfilePath(), friendModel.getUpdatedTime(), UserType.of(friendModel.getUserType()));
            BusProvider.getInstance().post(new FriendDataChangeEvent(FriendDataChangeEvent.EventType.ADD, friendModel.getFriendId()));
            if (addedStory) {
                BusProvider.getInstance().post(StoryListChangeEvent.builder().success(true).needAPIcall(true).build());
            }

        }
        return response;
    }


    /**
     * Returns null when no user id is stored, which callers must check before iterating; otherwise
     * unblocked FRIEND rows as selected by FriendDao with the user id passed along.
     */
    public static RealmResults<FriendModel> getFriendList(Realm realm) {
        String lid = MyInfoSharedPref.getPrefs().getUserId();

        if (TextUtils.isEmpty(lid)) {
            return null;
        } else {
            return FriendDao.findFriendsByBlockAndInvite(realm, false, false, DataModelConstants.InviteType.FRIEND, lid);
        }
    }

    /**
     * The user id is used here only as a guard; the query itself depends only on storyHideUnseen.
     */
    public static RealmResults<FriendModel> getFriendList(Realm realm, final boolean storyHideUnseen) {
        String lid = MyInfoSharedPref.getPrefs().getUserId();

        if (TextUtils.isEmpty(lid)) {
            return null;
        } else {
            return FriendDao.findStoryAllowedFriends(realm, storyHideUnseen);
        }
    }

    public static RealmResults<FriendModel> getFriendListByName(Realm realm) {
        String lid = MyInfoSharedPref.getPrefs().getUserId();

        if (TextUtils.isEmpty(lid)) {
            return null;
        } else {
            return FriendDao.findFriendsSortedByNewbie(realm, false, false, DataModelConstants.InviteType.FRIEND, lid);
        }
    }

    /**
     * The filter flag is passed straight to the story-hide query; the same null-on-missing-user
     * rule as the other list methods applies.
     */
    public static RealmResults<FriendModel> getFriendListFiltered(Realm realm, boolean filter) {
        String lid = MyInfoSharedPref.getPrefs().getUserId();

        if (TextUtils.isEmpty(lid)) {
            return null;
        } else {
            return FriendDao.findFriendsByStoryHideYou(realm, false, DataModelConstants.InviteType.FRIEND, lid, filter);
        }
    }

    /**
     * Same FRIEND query as getFriendList with one id left out, for example the friend whose screen
     * is open.
     */
    public static RealmResults<FriendModel> getFriendListExcluding(Realm realm, final String lidToExclude) {
        String lid = MyInfoSharedPref.getPrefs().getUserId();

        if (TextUtils.isEmpty(lid)) {
            return null;
        } else {
            return FriendDao.searchFriends(realm, false, false, DataModelConstants.InviteType.FRIEND, lid, lidToExclude);
        }

    }

    /**
     * Selects rows added since the added-me check time kept in preferences; updateLastSyncTime
     * moves that boundary forward, so the set shrinks after each check.
     */
    public static RealmResults<FriendModel> getFriendListByCid(Realm realm) {
        String lid = MyInfoSharedPref.getPrefs().getUserId();

        if (TextUtils.isEmpty(lid)) {
            return null;
        } else {
            return FriendDao.findFriendsAddedMeSince(realm, false, false, lid, CommonInfoSharedPref.getPrefs().getAddedMeCheckTime());
        }
    }

    /**
     * Checks only the invite type of the row found by seq; a blocked row with FRIEND invite type
     * still counts, unlike isFriend(Friend).
     */
    public static boolean isFriend(long userSeq) {
        return RealmRunner.query(realm -> isFriend(realm, userSeq));
    }

    /**
     * True for any stored row with this seq, whatever its invite type, block or user type.
     */
    public static boolean existsFriend(long userSeq) {
        return RealmRunner.query(realm -> FriendDao.findFriendBySeq(realm, userSeq) != null);
    }

    /**
     * A missing row gives false, as does any user type other than ADMIN.
     */
    public static boolean isAdmin(long userSeq) {
        return RealmRunner.query(realm -> {
            FriendModel friendModel = FriendDao.findFriendBySeq(realm, userSeq);
            return friendModel != null && friendModel.getUserType() == DataModelConstants.UserType.ADMIN.getCode();
        });
    }

    public static boolean isNotExistUser(long userSeq) {
        return RealmRunner.query(realm -> {
            FriendModel friendModel = FriendDao.findFriendBySeq(realm, userSeq);
            return friendModel != null && friendModel.getUserType() == DataModelConstants.UserType.NOT_EXIST.getCode();
        });
    }

    /**
     * The current user's own id maps to the seq stored in preferences rather than to a friend row;
     * an unknown id gives 0.
     */
    public static long getFriendSeq(String friendId) {
        return RealmRunner.query(realm -> {
            long friendSeq = 0;
            if (UserBO.isCurrentUserId(friendId)) {
                friendSeq = MyInfoSharedPref.getPrefs().getUserSeq();
            } else {
                FriendModel friend = FriendDao.findFriendById(realm, friendId);
                if (friend != null) {
                    friendSeq = friend.getFriendSeq();
                }
            }
            return friendSeq;
        });
    }

    /**
     * Returns null when no row has this seq.
     */
    public static String getFriendIdBySeq(long friendSeq) {
        return RealmRunner.query(realm -> {
            FriendModel friendModel = findFriendModel(realm, friendSeq);
            String friendId = null;
            if (friendModel != null) {
                friendId = friendModel.getFriendId();
            }
            return friendId;
        });
    }

    /**
     * The current user's seq reads the profile path from settings preferences; other seqs read the
     * friend row, giving null when none exists.
     */
    public static String getProfilePath(long userSeq) {
        String profilePath = null;

        if (UserBO.isCurrentUserSeq(userSeq)) {
            profilePath = SettingsSharePref.getPrefs().getProfilePath();
        } else {
            profilePath = RealmRunner.query(realm -> {
                String friendProfilePath = null;

                FriendModel friend = findFriendModel(realm, userSeq);
                if (friend != null) {
                    friendProfilePath = friend.getProfilePath();
                }
                return friendProfilePath;
            });
        }

        return profilePath;
    }

    /**
     * An empty or null id gives null without touching the database; the own user id is answered
     * from settings preferences.
     */
    public static String getProfilePath(Realm realm, String friendId) {
        String profilePath = null;

        if (!TextUtils.isEmpty(friendId)) {

            if (TextUtils.equals(friendId, MyInfoSharedPref.getPrefs().getUserId())) {
                profilePath = SettingsSharePref.getPrefs().getProfilePath();
            } else {
                FriendModel friend = findFriendModel(realm, friendId);
                if (friend != null) {
                    profilePath = friend.getProfilePath();
                }
            }
        }

        return profilePath;
    }

    /**
     * The local path wins whenever it is non-null, even if empty; the passed-in path is used only
     * when no local value exists. Example: local null and orgProfilePath "a.jpg" returns "a.jpg".
     */
    public static String resolveProfilePath(Realm realm, String friendId, String orgProfilePath) {
        String localProfilePath = getProfilePath(realm, friendId);
        return localProfilePath != null ? localProfilePath : orgProfilePath;
    }

    /**
     * Nothing runs until subscription. On io it calls the server's unblock endpoint, clears the
     * blockYou flag of the local row, refreshes names and posts an UPDATE event. The Realm opened
     * here is closed in the finally block because the io thread owns no other instance; an API
     * exception ends the stream with onError before any local write.
     */
    public static Observable<BaseObject> fetchFriendInfo(String friendId) {
        return Observable.fromCallable(() -> {
            BaseObject response = FriendApiHelper.unblockFriend(friendId);
            Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
            try {
                FriendDao.updateBlockYou(realm, friendId, false);
                FriendNameManager.getInstance().updateNames(realm, friendId);
            } finally {
                realm.close();
            }
            BusProvider.getInstance().post(new FriendDataChangeEvent(FriendDataChangeEvent.EventType.UPDATE, friendId));
            return response;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Calls the delete endpoint and uses the friend model it returns. When that model is present
     * and its id matches the request, the story is removed, the chat service gets REMOVE, the
     * model is merged back with the current time as updated time and a DELETE event is posted. Any
     * other result throws IOException, so subscribers get an error instead of a value.
     */
    public static Single<FriendModel> getFriendSingle(String friendId) {
        return Single.fromCallable(() -> {
            FriendModel friendModel = FriendApiHelper.deleteFriend(friendId).getDeletedFriend().getFriendModel();
            if (friendModel != null && StringUtils.isEqual(friendId, friendModel.getFriendId())) {
                Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
                try {
                    dirty = true;
                    StoryBO.removeStory(realm, friendModel.getFriendId());
                    postChatEvent(Event.REMOVE, friendModel.getFriendName(), friendModel.getFriendId(), friendModel.getFriendSeq(),
                            friendModel.getProfilePath(), friendModel.getUpdatedTime(), UserType.of(friendModel.getUserType()));
                    // With null recommendations the merge only copies local fields onto the
                    // returned model and saves it; recommendation flags are left as they were.
                    RealmUtils.executeTransaction(realm, transactionRealm -> mergeRecommendedFriends(transactionRealm,
                            CollectionUtils.toList(new FriendModel[]{friendModel}), null, System.currentTimeMillis()));
                    BusProvider.getInstance().post(new FriendDataChangeEvent(FriendDataChangeEvent.EventType.DELETE, friendModel.getFriendId()));
                } finally {
                    realm.close();
                }
                return friendModel;
            }
            throw new IOException();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits each row from FriendDao.findRegisteredInvitedFriends; the results are live Realm
     * objects bound to the given instance and its thread.
     */
    public static Observable<FriendModel> getFriendObservables(Realm realm) {
        return Observable.from(FriendDao.findRegisteredInvitedFriends(realm));
    }

    public static String getFriendName(Realm realm, String friendId, String relyName) {
        return FriendNameManager.getInstance().getName(realm, friendId, relyName);
    }

    /**
     * Reads from the server only; the returned FriendData is handed to the listener without any
     * local write.
     */
    public static void getFriendData(String friendId, final SimpleListener<FriendData> listener) {
        final SimpleListener<FriendData> _listener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute(realm -> {
            try {
                _listener.onSuccess(FriendApiHelper.getFriendData(friendId));
            } catch (Exception e) {
                _listener.onError(e);
            }
        });
    }

    /**
     * Local lookup only; the listener receives null when no row matches, never an error.
     */
    public static void getFriend(String friendId, final SimpleListener<FriendModel> listener) {
        final SimpleListener<FriendModel> _listener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                FriendModel friendModel = findFriendModel(realm, friendId);
                _listener.onSuccess(friendModel);
            }
        });
    }

    /**
     * The delete work itself lives in FriendBODeleteFriendRunnable, queued on the same default
     * pool as the other callback methods.
     */
    public static void deleteFriend(String friendId, final SimpleListener<FriendModel> listener) {
        final SimpleListener<FriendModel> _listener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute(new FriendBODeleteFriendRunnable(friendId, _listener));
    }

    /**
     * Adds a deleted friend back. The listener gets the stored row, or null when the server
     * returned no friend id.
     */
    public static void restoreFriend(String friendId, final SimpleListener<FriendModel> listener) {
        final SimpleListener<FriendModel> _listener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute(realm -> {
            try {
                // The read back happens after addFriendDefault so the listener sees the row that
                // addFriend just stored; an API failure skips it and reaches onError.
                addFriendDefault(realm, friendId, null);
                _listener.onSuccess(findFriendModel(realm, friendId));
            } catch (Exception e) {
                _listener.onError(e);
            }
        });
    }

    /**
     * Does the same work as fetchFriendInfo in callback form: unblock on the server, clear
     * blockYou, refresh names, post UPDATE, then report the server response.
     */
    public static void refreshFriend(String lid, final SimpleListener<BaseObject> listener) {
        final SimpleListener<BaseObject> _listener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    BaseObject response = FriendApiHelper.unblockFriend(lid);
                    FriendDao.updateBlockYou(realm, lid, false);

                    FriendNameManager.getInstance().updateNames(realm, lid);

                    BusProvider.getInstance().post(new FriendDataChangeEvent(FriendDataChangeEvent.EventType.UPDATE, lid));
                    _listener.onSuccess(response);

                } catch (Exception e) {
                    _listener.onError(e);
                }
            }
        });
    }

    public static void updateFriendName(String friendId, String friendName, final SimpleListener<BaseObject> listener) {
        final SimpleListener<BaseObject> _listener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    // The server rename comes first; if it throws, no local row changes and the
                    // listener gets onError.
                    BaseObject response = FriendApiHelper.updateFriendName(friendId, friendName);
                    // The row is read before the local rename, and the chat event then takes its
                    // seq, profile path, updated time and user type from it with the new name
                    // passed separately.
                    FriendModel friendModel = FriendBO.findFriendModel(realm, friendId);
                    FriendDao.updateFriendName(realm, friendId, friendName);

                    FriendNameManager.getInstance().updateNames(realm, friendId);

                    FriendBO.postChatEvent(Event.UPDATE, friendName, friendId, friendModel.getFriendSeq(), friendModel.getProfilePath(),
                            friendModel.getUpdatedTime(), UserType.of(friendModel.getUserType()));
                    BusProvider.getInstance().post(new FriendDataChangeEvent(FriendDataChangeEvent.EventType.UPDATE, friendId));
                    _listener.onSuccess(response);
                } catch (Exception e) {
                    _listener.onError(e);
                }
            }
        });
    }

    /**
     * Lists chat partners who are current friends, each paired with the last read seq of a chat
     * with them. friendId is a search text matched as a substring of either friend id or name;
     * null or empty matches everyone.
     */
    public static Observable<Pair<Friend, Long>> getFriendPairs(final String friendId) {
        IExtSnowChatService snowChatService = NbApplication.getInstance().getAppComponent().chatService();
        // Chats are sorted with SnowChat.COMPARATOR, partner seq and last read seq are zipped per
        // chat, pairs with a null side are dropped, and distinct on partner seq keeps one pair per
        // partner.
        return snowChatService.getAllChats()
                .flatMap(snowChatList -> Observable.from(snowChatList))
                .filter(snowChat -> snowChat != null)
                .toSortedList(SnowChat.COMPARATOR)
                .flatMap(it -> Observable.from(it), 1)
                .map(chat -> chat.getCid())
                .flatMap(cid -> Observable.zip(snowChatService.getPartnerSeq(cid), snowChatService.getLastReadSeq(cid), Pair::create))
                .filter(seqPair -> seqPair.first != null && seqPair.second != null)
                .distinct(seqPair -> seqPair.first)
                .flatMap(seqPair -> {
                    long friendSeq = seqPair.first;
                    long lastReadSeq = seqPair.second;
                    // For one partner: the own seq is skipped, the local row is wrapped in
                    // DefaultFriend, missing rows yield null and are filtered, and
                    // isFriend(Friend) removes blocked, departed and non-FRIEND users.
                    return Observable.just(friendSeq)
                            .filter(seq -> !UserBO.isCurrentUserSeq(seq))
                            .map(seq -> RealmRunner.query(realm -> {
                                FriendModel friendModel = findFriendModel(realm, seq);
                                return friendModel == null ? null : new DefaultFriend(friendModel);
                            }))
                            .filter(friend -> friend != null)
                            .filter(friend -> isFriend(friend))
                            .filter(friend -> StringUtils.isEmpty(friendId)
                                    || StringUtils.contains(friend.getFriendId(), friendId)
                                    || StringUtils.contains(friend.getFriendName(), friendId))
                            .map(friend -> new Pair<Friend, Long>(friend, lastReadSeq));
                });
    }


    /**
     * Wraps the paged followers request in a ListenableRealmRunnable on the default pool;
     * computeResult supplies the server response, and what reaches the listener is decided by that
     * base class.
     */
    public static void getFollowersList(final int page, final long myFriendSeq, final SimpleListener<FollowersListResponse> listener) {

        ListenableRealmRunnable runnable = new ListenableRealmRunnable(listener) {
            protected FollowersListResponse fetchFollowers(Realm realm) {
                return FriendApiHelper.getFollowersList(page, myFriendSeq);
            }

            @Override
            protected Object computeResult(Realm realm) {
                return fetchFollowers(realm);
            }
        };

        RealmHandlerPoolManager.getDefaultPool().execute(runnable);

    }

    /**
     * A dCid equal to the own solo chat cid resets that pref to 0 and leaves friend rows
     * untouched. Any other value goes to FriendDao.resetCidAndRecommendTime.
     */
    public static void setFriendCid(long dCid, long myFriendSeq) {

        // The preference is compared and cleared on the calling thread, while the row update goes
        // through RealmRunner.execute.
        long sCid = CommonInfoSharedPref.getPrefs().getMySoloChatCid();
        if (sCid == dCid) {
            CommonInfoSharedPref.getPrefs().setMySoloChatCid(0);
        } else {
            RealmRunner.execute((realm) -> {
                FriendDao.resetCidAndRecommendTime(realm, dCid, myFriendSeq);
            });
        }
    }

    /**
     * The current user's own seq stores the chat id in the solo-chat preference; any other seq
     * updates that friend row's cid and recommend time with the given timestamp.
     */
    public static void updateFriendCid(long friendSeq, long chatId, long timestamp) {

        RealmRunner.execute((realm) -> {
            if (UserBO.isCurrentUserSeq(friendSeq)) {
                CommonInfoSharedPref.getPrefs().setMySoloChatCid(chatId);
            } else {
                FriendDao.updateCidAndRecommendTime(realm, friendSeq, chatId, timestamp);
            }
        });

    }

    /**
     * Encodes the registered time in base 36 and appends the last digit of the current millisecond
     * clock. Example: registered time 36 gives "10", and a clock ending in 7 gives "107". The
     * suffix changes from call to call, so rows already stored keep their value through
     * mergeRecommendedFriends.
     */
    private static void generateMd5edId(FriendModel friend) {
        String mobile = Long.toString(friend.getRegisteredDatetime(), 36);
        String lastDigit = Long.toString(System.currentTimeMillis() % 10);
        friend.setMd5edId(mobile + lastDigit);
    }


    /**
     * Writes the row through the caller's realm when one is given, else inside a transaction of
     * its own, then looks up the chat with that user in the background.
     */
    private static void saveFriendAndNotify(final Realm realm, final FriendModel newFriend) {
        final long newFriendSeq = newFriend.getFriendSeq();
        if (realm != null) {
            FriendDao.saveFriendIfNotNull(realm, newFriend);
        } else {
            RealmRunner.executeTransaction(r -> {
                FriendDao.saveFriendIfNotNull(r, newFriend);
            });
        }

        // The cid update runs asynchronously after the save, with a time taken from the chat's
        // lid; lookup errors are dropped, so a friend without a chat simply keeps no cid.
        Observable.just(newFriendSeq).observeOn(Schedulers.io())
                .flatMap(seq -> NbApplication.getInstance().getAppComponent().chatService().getChatForUser(seq))
                .subscribe(chatInfo -> {
                    long time = LidUtils.toTime(chatInfo.getLid());
                    updateFriendCid(newFriendSeq, chatInfo.getChatId(), time);
                }, error -> {
                });

    }

    public static void syncFriends(Realm realm, CommonGoFriendData newAllFriendData) {
        syncFriendProfiles(realm, newAllFriendData);
    }

    /**
     * One transaction merges the regular friends and, when present, the added-me friends, and
     * updates the added-me counters. The seqs returned by the merge are used after the transaction
     * to look up each friend's chat and store its cid.
     */
    private static void syncFriendProfiles(Realm realm, CommonGoFriendData newAllFriendData) {
        ArrayList<Long> newFriendSeqs = new ArrayList<>();

        RealmUtils.executeTransaction(realm, transactionRealm -> {
            List<FriendModel> friends = new ArrayList<>();
            friends.addAll(newAllFriendData.getFriends());
            AddedMeData addedMe = newAllFriendData.getAddedMe();
            if (addedMe != null) {
                friends.addAll(newAllFriendData.getAddedMe().getFriends());
                // The delta count accumulates while the total is replaced. Example: a stored delta
                // of 3 and a new delta of 2 leave 5, and a positive delta also raises the
                // show-added-me-dialog flag.
                int newAddedMeCount = CommonInfoSharedPref.getPrefs().getAddedMeFriendDeltaCount();
                int deltaCount = addedMe.getDeltaCount();
                CommonInfoSharedPref.getPrefs().setAddedMeFriendDeltaCount(newAddedMeCount + deltaCount);
                CommonInfoSharedPref.getPrefs().setAddedMeFriendTotalCount(addedMe.getCount());
                if (deltaCount > 0) {
                    MyInfoSharedPref.getPrefs().setShowAddedMeFriendDialog(true);
                }
            }
            // The server request time is scaled by 1000 before use as updated time; a request time
            // of 1500 becomes 1500000.
            newFriendSeqs.addAll(mergeRecommendedFriends(transactionRealm, friends, newAllFriendData.getRecommend(),
                    1000L * newAllFriendData.getRequestTime()));
        });

        // Runs after the transaction has committed, with at most 3 chat lookups in flight; errors
        // are dropped.
        if (!CollectionUtils.isEmpty(newFriendSeqs)) {
            Observable.from(newFriendSeqs).observeOn(Schedulers.io())
                    .flatMap(seq -> NbApplication.getInstance().getAppComponent().chatService().getChatForUser(seq),
                            (seq, chatInfo) -> Pair.create(seq, chatInfo), 3)
                    .subscribe(result -> {
                        long time = LidUtils.toTime(result.second.getLid());
                        updateFriendCid(result.first, result.second.getChatId(), time);
                    }, error -> {
                    });
        }

    }

    /**
     * Order matters: every row is deleted, FULL_BEFORE is posted, the table is refilled from
     * allData, then FULL_AFTER is posted, so listeners can tell a full resync from single-row
     * events.
     */
    public static void syncFullFriends(Realm realm, CommonGoFriendData allData) {

        FriendDao.deleteAllFriends(realm);

        BusProvider.getInstance().post(new FriendDataChangeEvent(FriendDataChangeEvent.SyncType.FULL_BEFORE));

        syncFriendProfiles(realm, allData);

        BusProvider.getInstance().post(new FriendDataChangeEvent(FriendDataChangeEvent.SyncType.FULL_AFTER));
    }

    /**
     * Inserts only ids that have no stored row, as INVITED rows with seq, id, name and registered
     * time; existing rows are left untouched even if the server data differs. A null response or
     * empty friend list commits an empty transaction.
     */
    static void saveAddedMeFriends(Realm realm, FriendTobeAddedMeResponse addedRequestResponses) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                if (addedRequestResponses != null && !CollectionUtils.isEmpty(addedRequestResponses.getFriends())) {
                    List<FriendModel> friendList = new ArrayList<>();

                    for (AddedMeFriendData addedRequestResponse : addedRequestResponses.getFriends()) {
                        FriendModel existing = FriendDao.findFriendById(realm, addedRequestResponse.getFriendId());
                        if (existing == null) {
                            FriendModel newFriend = new FriendModel(addedRequestResponse.getFriendSeq(),
                                    addedRequestResponse.getFriendId(), addedRequestResponse.getFriendName());
                            newFriend.setRegisteredDatetime(addedRequestResponse.getRegisteredDatetime());
                            newFriend.setInviteType(DataModelConstants.InviteType.INVITED.getCode());
                            friendList.add(newFriend);
                        }
                    }
                    FriendDao.saveFriends(realm, friendList);
                }
            }
        });
    }

    /**
     * Forwards to FriendDao.updateRecommendTimeByStory; the seq is passed as a String.
     */
    public static void updateFriendSeq(Realm realm, String friendSeq, long timestamp) {
        FriendDao.updateRecommendTimeByStory(realm, friendSeq, timestamp);
    }

    /**
     * 친구 블락.
     *
     * @param friendId friend id
     * @param listener listener
     */
    public static void blockFriend(String friendId, final SimpleListener<BaseObject> listener) {
        final SimpleListener<BaseObject> _listener = listener == null ? DummyListener.INSTANCE : listener;

        // The work runs on io inside RealmRunner.query, which returns an Observable. A failed API
        // call becomes Observable.error, so the subscriber's onError reports it and no local row
        // changes.
        Observable.just(friendId).observeOn(Schedulers.io()).flatMap(targetId -> RealmRunner.query(realm -> {
            BlockFriendResponse response;
            try {
                response = FriendApiHelper.blockFriend(targetId);
            } catch (Exception e) {
                return Observable.<BlockFriendResponse>error(e);
            }
            // dirty is set only after the server accepted the block.
            dirty = true;
            // With no local row, a new NONE row is built from the response, blocked, with a
            // profile path only if one was sent; with a row, just its blockYou flag is set and
            // names refreshed.
            if (FriendDao.findFriendById(realm, friendId) == null) {
                final long blockedSeq = response.getFriendUserSeq();
                final String blockedId = response.getFriendId();
                final String blockedName = response.getFriendName();
                final String blockedProfilePath = response.getProfilePath();
                RealmUtils.executeTransaction(realm, transactionRealm -> {
                    FriendModel friendModel = new FriendModel(blockedSeq, blockedId, blockedName);
                    if (!StringUtils.isEmpty(blockedProfilePath)) {
                        friendModel.setProfilePath(blockedProfilePath);
                    }
                    friendModel.setInviteType(DataModelConstants.InviteType.NONE.getCode());
                    friendModel.setBlockYou(true);
                    FriendDao.saveFriendIfNotNull(transactionRealm, friendModel);
                });
            } else {
                FriendDao.updateBlockYou(realm, targetId, true);
                FriendNameManager.getInstance().updateNames(realm, targetId);
            }
            // An UPDATE event is posted in both branches before the response reaches the listener.
            BusProvider.getInstance().post(new FriendDataChangeEvent(FriendDataChangeEvent.EventType.UPDATE, targetId));
            return Observable.just(response);
        })).subscribe(new Subscriber<BlockFriendResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (_listener != null) {
                    _listener.onError(e);
                }
            }

            @Override
            public void onNext(BlockFriendResponse response) {
                handleResponse(response);
            }

            public void handleResponse(BlockFriendResponse response) {
                if (_listener != null) {
                    _listener.onSuccess(response);
                }
            }
        });
    }

    /**
     * Runs addFriend on the default pool and casts its FriendAddOneResponse to T unchecked, so a
     * listener typed to another BaseObject subtype can fail with ClassCastException inside its
     * onSuccess, which the catch turns into onError.
     */
    public static <T extends BaseObject> void addFriendWithType(String friendId, String searchKey, int addSource, final SimpleListener<T> listener) {
        final SimpleListener<T> _listener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute(new RealmRunnable() {
            @Override
            public void run(Realm realm) {
                try {
                    FriendAddOneResponse response = FriendBO.addFriend(realm, friendId, searchKey, addSource);
                    _listener.onSuccess((T) response);
                } catch (Exception e) {
                    _listener.onError(e);
                }
            }
        });
    }

    /**
     * Uses add source OTHERS (code 1) with the sender's display name as the search key.
     */
    public static void addFriendFromOthers(String toLid, String fromDisplayName, final SimpleListener<BaseObject> listener) {
        addFriendWithType(toLid, fromDisplayName, FriendAddType.OTHERS.getCode(), listener);
    }

    /**
     * Synchronous add with source OTHERS (code 1), used by restoreFriend with a null search key.
     */
    public static FriendAddOneResponse addFriendDefault(Realm realm, String friendId, String searchKey) {
        int addType = FriendAddType.OTHERS.getCode();
        return addFriend(realm, friendId, searchKey, addType);
    }

    /**
     * Fetches a friend list of the requested class; only when the response is a
     * FriendTobeAddedMeResponse are its new rows stored, and that happens before the listener is
     * called.
     */
    public static <E extends BaseObject> void fetchFriendObject(long myFriendSeq, final int orderBy, final int orderType, final Class<E> klass, final SimpleListener<E> listener) {
        final SimpleListener _listener = listener != null ? listener : DummyListener.INSTANCE;

        RealmHandlerPoolManager.getDefaultPool().execute(realm -> {
            try {
                BaseObject response = FriendApiHelper.fetchFriends(myFriendSeq, orderBy, orderType, klass);
                if (response instanceof FriendTobeAddedMeResponse) {
                    saveAddedMeFriends(realm, (FriendTobeAddedMeResponse) response);
                }
                _listener.onSuccess(response);
            } catch (Exception e) {
                _listener.onError(e);
            }
        });
    }

    /**
     * The added-me save is queued on the default pool and not awaited, so subscribers can receive
     * the response before those rows exist.
     */
    public static Observable<FriendTobeAllResponse> fetchFriendTobeAllObservable() {
        return Observable.fromCallable(() -> {
            FriendTobeAllResponse friendTobeAllResponse = FriendApiHelper.getFriendTobeAll();
            RealmHandlerPoolManager.getDefaultPool().execute(realm -> saveAddedMeFriends(realm, friendTobeAllResponse.getAddedMe()));
            return friendTobeAllResponse;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike fetchFriendTobeAllObservable, the added-me rows are saved before the listener runs,
     * so it can query them at once.
     */
    public static void fetchFriendTobeAll(final SimpleListener<FriendTobeAllResponse> listener) {
        final SimpleListener<FriendTobeAllResponse> _listener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute((realm) -> {
            try {

                FriendTobeAllResponse friendTobeAllResponse = FriendApiHelper.getFriendTobeAll();
                saveAddedMeFriends(realm, friendTobeAllResponse.getAddedMe());
                _listener.onSuccess(friendTobeAllResponse);

            } catch (Exception e) {
                _listener.onError(e);
            }
        });

    }

    /**
     * Forwards both values to FriendDao.updateUpdatedTimeByFriendSeq on a RealmRunner thread.
     */
    public static void updateFriendIds(long bCid, long sourceFriendSeq) {
        RealmRunner.execute((realm) -> {
            FriendDao.updateUpdatedTimeByFriendSeq(realm, bCid, sourceFriendSeq);
        });
    }


    /**
     * Stores the added-me friends with FriendDao.saveFriends, which can overwrite stored rows, and
     * replaces the total count; the delta count is not touched here.
     */
    public static void fetchAddedMe(final SimpleListener<AddedMeData> listener) {
        final SimpleListener<AddedMeData> _listener = listener == null ? DummyListener.INSTANCE : listener;

        RealmHandlerPoolManager.getDefaultPool().execute(realm -> {
            try {

                AddedMeData addedMeData = FriendApiHelper.getAddedMe();
                if (addedMeData != null) {
                    FriendDao.saveFriends(realm, addedMeData.getFriends());
                    CommonInfoSharedPref.getPrefs().setAddedMeFriendTotalCount(addedMeData.getCount());
                }
                // dirty is cleared after any call that did not throw, even one that returned null
                // data.
                dirty = false;
                _listener.onSuccess(addedMeData);
            } catch (Exception e) {
                _listener.onError(e);
            }
        });

    }

    /**
     * Packs the given fields into a SnowProfile and hands it to the chat service with the event
     * type, so chat-side profiles follow local add, remove and update changes.
     */
    static void postChatEvent(Event event, String friendName, String friendId, long friendSeq, String profilePath, long updatedTime, UserType userType) {
        SnowProfile snowProfile = new SnowProfile();
        snowProfile.setName(friendName);
        snowProfile.setId(friendId);
        snowProfile.setSeq(friendSeq);
        snowProfile.setProfilePath(profilePath);
        snowProfile.setUpdatedTime(updatedTime);
        snowProfile.setUserType(userType);
        NbApplication.getInstance().getAppComponent().chatService().onProfileEvent(event, snowProfile);
    }

    public static boolean isDirty() {
        return dirty;
    }

    /**
     * A missing row gives false.
     */
    public static boolean isBlocked(long friendSeq) {
        return RealmRunner.query(realm -> {
            FriendModel friendModel = FriendDao.findFriendBySeq(realm, friendSeq);
            return friendModel != null && friendModel.isBlockYou();
        });
    }

    public static boolean isBlocked(String friendId) {
        return RealmRunner.query(realm -> isBlocked(realm, friendId));
    }

    /**
     * Stricter than the id and seq overloads: a friend must also not be a NOT_EXIST user and not
     * be blocked, besides having invite type FRIEND.
     */
    public static boolean isFriend(Friend friend) {
        // 탈퇴한 사용자(deleted user)는 친구 아닌 것으로 처리
        return friend != null
                && friend.getUserType() != DataModelConstants.UserType.NOT_EXIST.getCode()
                && !friend.isBlockYou()
                && friend.getInviteType() == DataModelConstants.InviteType.FRIEND.getCode();
    }

    /**
     * Counts through FriendDao.countFriendsByInviteType for FRIEND with the two flags fixed as
     * shown.
     */
    public static long getFriendCount(Realm realm) {
        return FriendDao.countFriendsByInviteType(realm, false, DataModelConstants.InviteType.FRIEND, true);
    }

    /**
     * A missing row counts as not blocked.
     */
    public static boolean isBlocked(Realm realm, String friendId) {
        FriendModel data = findFriendModel(realm, friendId);

        return (data != null && data.isBlockYou());
    }

    public static boolean isFriend(String friendId) {
        return RealmRunner.query(realm -> {
            return isFriend(realm, friendId);
        });
    }


    /**
     * An empty or null id is rejected before any query; otherwise only the invite type decides.
     */
    public static boolean isFriend(Realm realm, String friendId) {
        if (TextUtils.isEmpty(friendId)) {
            return false;
        }

        FriendModel friend = findFriendModel(realm, friendId);

        return (friend != null && friend.getInviteType() == DataModelConstants.InviteType.FRIEND.getCode());
    }

    public static boolean isFriend(Realm realm, long userSeq) {
        FriendModel friend = findFriendModel(realm, userSeq);

        return (friend != null && friend.getInviteType() == DataModelConstants.InviteType.FRIEND.getCode());
    }

    /**
     * True when FriendDao counts at least one unblocked row with this id.
     */
    public static boolean hasFriendRecords(Realm realm, String friendId) {
        return FriendDao.countUnblockedFriendById(realm, friendId) > 0;
    }

    /**
     * Counts rows from getFriendListByCid whose invite type is not FRIEND, meaning people who
     * added me since the last check and are not friends yet.
     */
    public static long countNonFriends(Realm realm) {
        long count = 0;
        RealmResults<FriendModel> tobes = getFriendListByCid(realm);
        if (!CollectionUtils.isEmpty(tobes)) {
            for (FriendModel model : tobes) {
                if (model.getInviteType() != DataModelConstants.InviteType.FRIEND.getCode()) {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * Prepares incoming friends and recommendation changes and saves them in one batch; must run
     * inside a transaction. Incoming rows keep local-only fields from stored rows. Recommendation
     * flags are cleared for users recommended before and set, with weight, for users recommended
     * now. Returns the seq of every incoming friend, in list order.
     */
    static List<Long> mergeRecommendedFriends(Realm realm, List<FriendModel> friends, List<RecommendData> recommendInfos, long updatedTime) {
        List<Long> seqList = new ArrayList<>();
        List<FriendModel> friendModels = new ArrayList<>();
        Map<String, Integer> recommendUserIdToWeight = new HashMap<>();
        Set<String> previousRecommendUsers = new HashSet<>();

        // Previous recommendations are gathered only when new recommendations arrive, so a null or
        // empty list leaves every stored flag as it was. For duplicate ids the first weight wins:
        // A with 5 then A with 9 keeps 5.
        if (!CollectionUtils.isEmpty(recommendInfos)) {
            for (RecommendData recommendInfo : recommendInfos) {
                if (!recommendUserIdToWeight.containsKey(recommendInfo.getFriendId())) {
                    recommendUserIdToWeight.put(recommendInfo.getFriendId(), recommendInfo.getWeight());
                }
            }

            List<FriendModel> previous = FriendDao.findRecommendedFriends(realm, true);

            for (FriendModel friendInfo : previous) {
                if (!previousRecommendUsers.contains(friendInfo.getFriendId())) {
                    previousRecommendUsers.add(friendInfo.getFriendId());
                }
            }
        }

        for (FriendModel friend : friends) {
            String userId = friend.getFriendId();

            // A new id gets a generated md5edId; a stored id keeps its md5edId, mobile, newbie,
            // added-by-me, follower count and recommend flag, since the incoming object does not
            // carry them.
            FriendModel dbData = FriendDao.findFriendById(realm, userId);
            if (dbData == null) {
                generateMd5edId(friend);
            } else {
                friend.setMd5edId(dbData.getMd5edId());
                friend.setMobile(dbData.getMobile());
                friend.setNewbie(dbData.isNewbie());
                friend.setAddedByMe(dbData.isAddedByMe());
                friend.setFollowersCount(dbData.getFollowersCount());
                friend.setRecommendGroup(dbData.isRecommendGroup());
            }
            // Every incoming friend gets the same updated time, the one passed in by the caller.
            friend.setUpdatedTime(updatedTime);

            // A previously recommended user who is in the incoming list is first cleared and
            // removed from the leftover set; the next step sets the flag again if still
            // recommended.
            if (previousRecommendUsers.contains(userId)) {
                friend.setRecommendGroup(false);
                friend.setWeight(0);

                previousRecommendUsers.remove(userId);
            }

            // Users not recommended now are saved with whatever flags the steps above left them.
            if (!recommendUserIdToWeight.containsKey(userId)) {
                seqList.add(friend.getFriendSeq());

                friendModels.add(friend);
                continue;
            }

            friend.setRecommendGroup(true);
            friend.setWeight(recommendUserIdToWeight.get(userId));

            // Removing the id leaves in the map only recommended users who were not in the
            // incoming list, for the loop below.
            recommendUserIdToWeight.remove(userId);

            seqList.add(friend.getFriendSeq());

            friendModels.add(friend);
        }

        // Previously recommended users missing from the incoming list are cleared on their stored
        // rows. Example: previous {A, C} with friends [A, D] leaves C here.
        for (String recommend : previousRecommendUsers) {
            FriendModel recommendFriend = findFriendModel(realm, recommend);
            if (recommendFriend != null) {
                recommendFriend.setRecommendGroup(false);
                recommendFriend.setWeight(0);

                friendModels.add(recommendFriend);
            }
        }

        // Recommended users not in the incoming list are flagged on their stored rows; ids with no
        // stored row are dropped. Example: recommend {A:5, B:3} with friends [A, D] leaves B
        // flagged with 3, and seqList holds the seqs of A and D.
        for (String userId : recommendUserIdToWeight.keySet()) {
            FriendModel friendModel = findFriendModel(realm, userId);
            if (friendModel != null) {
                friendModel.setRecommendGroup(true);
                friendModel.setWeight(recommendUserIdToWeight.get(userId));

                friendModels.add(friendModel);
            }
        }

        FriendDao.saveFriends(realm, friendModels);

        return seqList;
    }

    /**
     * The current user's seq returns the solo-chat cid from preferences; an unknown seq returns 0.
     */
    public static long getCidBySeq(long friendSeq) {

        long cid = RealmRunner.query(realm -> {
            long cidByFriendSeq = 0;

            if (UserBO.isCurrentUserSeq(friendSeq)) {
                cidByFriendSeq = CommonInfoSharedPref.getPrefs().getMySoloChatCid();
            } else {
                FriendModel friend = FriendDao.findFriendBySeq(realm, friendSeq);
                if (friend != null) {
                    cidByFriendSeq = friend.getCid();
                }
            }
            return cidByFriendSeq;
        });

        return cid;
    }

    /**
     * Id-based counterpart of getCidBySeq with the same own-user and 0 fallback rules.
     */
    public static long getFriendCid(String friendId) {
        return RealmRunner.query(realm -> {
            long cid = 0;
            if (UserBO.isCurrentUserId(friendId)) {
                cid = CommonInfoSharedPref.getPrefs().getMySoloChatCid();
            } else {
                FriendModel friend = FriendDao.findFriendById(realm, friendId);
                if (friend != null) {
                    cid = friend.getCid();
                }
            }
            return cid;
        });
    }

    /**
     * A missing row gives false.
     */
    public static boolean isNameModified(Realm realm, String lid) {
        FriendModel friends = findFriendModel(realm, lid);

        return (friends != null && friends.isNameModified());

    }

    /**
     * Returns 0 when no row has this seq.
     */
    public static long getUpdatedTime(long friendSeq) {
        return RealmRunner.query(realm -> {
            long updatedTime = 0;

            FriendModel friend = findFriendModel(realm, friendSeq);
            if (friend != null) {
                updatedTime = friend.getUpdatedTime();
            }

            return updatedTime;
        });
    }

    /**
     * Gathers the ids FriendDao returns for invite type FRIEND with its flag set, and clears the
     * newbie flag on all of them in one update.
     */
    public static void clearInvitedFriends(Realm realm) {
        RealmResults<FriendModel> invitingFriends =  FriendDao.findFriendsByInviteType(realm, DataModelConstants.InviteType.FRIEND, true);

        List<String> lids = new ArrayList<>();
        for (FriendModel model : invitingFriends) {
            String lid = model.getFriendId();
            lids.add(lid);
        }

        FriendDao.updateNewbieFlag(realm, lids, false);
    }

    /**
     * Release builds test for Japan only, other builds for Japan, Thailand or Taiwan. Inside that
     * region the prompt is to add friends by LINE when no LINE account info is stored; elsewhere
     * it is by contacts when the contacts permission is missing and no contacts are stored. Every
     * other case gives NONE.
     */
    public static AddFriendType getAddFriendType(Realm realm) {
        if (BuildTypes.isReleaseBuild() ? AppUtils.isJapan() : AppUtils.isInJapanThailandTaiwan()) {
            if (!SettingsSharePref.getPrefs().hasSnsInfo(SnsInfo.SnsType.LINE)) {
                return AddFriendType.ADD_FRIEND_BY_LINE;
            }
        } else {
            if (!PermissionHelper.isPermissionGranted(NbApplication.getAppContext(), "android.permission.READ_CONTACTS") && ContactBO.countContacts(realm) == 0) {
                return AddFriendType.ADD_FRIEND_BY_CONTACT;
            }
        }

        return AddFriendType.NONE;
    }

    /**
     * The result size is narrowed from long to int.
     */
    public static int countFriends(Realm realm) {

        long userCount = FriendDao.findStoryAllowedFriendsNotDeleted(realm).size();

        return (int) userCount;
    }

    /**
     * Returns 0 for an empty id or a missing row.
     */
    public static int getFollowersCount(Realm realm, String lid) {
        if (!StringUtils.isEmpty(lid)) {
            FriendModel friend = findFriendModel(realm, lid);
            if (friend != null) {
                return friend.getFollowersCount();
            }
        }

        return 0;
    }


    /**
     * Stores the current time in seconds as the added-me boundary read by getFriendListByCid.
     * Example: 12345678 ms is stored as 12345.
     */
    public static void updateLastSyncTime() {
        CommonInfoSharedPref.getPrefs().setAddedMeCheckTime(System.currentTimeMillis()/1000);
    }

    /**
     * Numeric codes sent to the server as the add source; OTHERS (1) is the default used by
     * addFriendDefault and by valueOf.
     */
    public enum FriendAddType{
        ADDED_ME(0), OTHERS(1), RECOMMEND(2), AUTO_CONTACT(3), AUTO_FACEBOOK(4), YOU_MAY_KNOW(5), RECOMMEND_STORY(6);
        private int code = 0;
        FriendAddType(int code){
            this.code = code;
        }

        /**
         * Overloads the built-in valueOf(String) with a lookup by code; an unknown code falls back
         * to OTHERS rather than throwing. Example: 2 gives RECOMMEND, 9 gives OTHERS.
         */
        public static FriendAddType valueOf(int v) {
            for (FriendAddType type : values()) {
                if (type.getCode() == v) {
                    return type;
                }
            }
            return OTHERS;
        }


        public int getCode() {
            return code;
        }

    }

}
