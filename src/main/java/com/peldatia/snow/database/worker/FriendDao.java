/*
 * Reads and writes FriendModel rows in a Realm through static helpers that all take the caller's
 * Realm. Query methods chain RealmQuery filters, and most repeat the same base conditions:
 * blockYou, inviteType and deleteYn values, a userType other than NOT_EXIST, and the row whose
 * friendId is myFriendId left out. Two of these bases are shared through the private builders
 * buildFriendQuery and buildVisibleFriendQuery. Most write methods run their lookups and setters
 * inside a Realm.Transaction handed to RealmUtils.executeTransaction. saveFriendIfNotNull writes
 * directly instead, so it relies on a write transaction the caller has already opened.
 */
package com.peldatia.snow.database.worker;

import android.text.TextUtils;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.model.FriendModel;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class FriendDao {

    /**
     * 조건에 맞는 친구 수를 반환.
     *
     */
    public static long countFriendsByInviteType(Realm realm, boolean isDeleteYn, DataModelConstants.InviteType inviteType, boolean isNewbie) {
        // Counts rows with the given deleteYn, inviteType and isNewbie values whose userType isn't
        // NOT_EXIST. Unlike the list queries below, it has no blockYou condition, so rows with
        // either blockYou value are counted.
        return realm.where(FriendModel.class)
                .equalTo("deleteYn", isDeleteYn)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .equalTo("inviteType", inviteType.getCode())
                .equalTo("isNewbie", isNewbie)
                .count();
    }

    /**
     * 친구 SEQ로 친구를 조회한다
     *
     */
    public static FriendModel findFriendBySeq(Realm realm, final long friendSeq) {
        // findFirst gives null when no row has this friendSeq.
        return realm.where(FriendModel.class).equalTo("friendSeq", friendSeq).findFirst();
    }

    /**
     * 친구 ID로 친구 정보를 가져온다.
     *
     */
    public static FriendModel findFriendById(Realm realm, final String friendId) {
        // Matching ignores case, so "Kim01" finds a row stored as "kim01". The updaters below
        // compare friendId with exact case instead.
        return realm.where(FriendModel.class)
                .equalTo("friendId", friendId, Case.INSENSITIVE)
                .findFirst();
    }

    /**
     * RealmQuery를 입력받아 로컬 DB에서 해당 friendId의 친구를 찾아서 반환한다.
     */
    public static FriendModel findFriendByIdInQuery(RealmQuery<FriendModel> realmQuery, String friendId) {
        // Adds the case-insensitive friendId condition to the caller's query and returns its first
        // match. Any filters already on that query stay ANDed with the new condition.
        return realmQuery.equalTo("friendId", friendId, Case.INSENSITIVE).findFirst();
    }

    /**
     * 초대 타입에 따른 친구 목록을 반환한다.
     *
     */
    public static RealmResults<FriendModel> findFriendsByInviteType(Realm realm, DataModelConstants.InviteType inviteType, boolean isNewbie) {
        // Unlike countFriendsByInviteType, this has no deleteYn condition, so rows of this
        // inviteType come back whatever their deleteYn value.
        return realm.where(FriendModel.class)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .equalTo("inviteType", inviteType.getCode())
                .equalTo("isNewbie", isNewbie)
                .findAll();
    }

    /**
     * Starts from buildFriendQuery with isDeleteYn fixed to false, narrows by storyHideYou and
     * sorts by friendName ascending.
     */
    public static RealmResults<FriendModel> findFriendsByStoryHideYou(Realm realm, boolean blockYou
            , DataModelConstants.InviteType inviteType, String myFriendId, boolean storyHideYou) {
        return buildFriendQuery(realm, false, blockYou, inviteType, myFriendId)
                .equalTo("storyHideYou", storyHideYou)
                .findAllSorted("friendName", Sort.ASCENDING);
    }

    /**
     * Uses the same conditions as buildFriendQuery but with a caller-chosen deleteYn. The row
     * whose friendId equals myFriendId is left out, and results are sorted by friendName
     * ascending.
     */
    public static RealmResults<FriendModel> findFriendsByBlockAndInvite(Realm realm, boolean isDeleteYn, boolean blockYou, DataModelConstants.InviteType inviteType, String myFriendId) {
        return realm.where(FriendModel.class)
                .equalTo("blockYou", blockYou)
                .equalTo("inviteType", inviteType.getCode())
                .equalTo("deleteYn", isDeleteYn)
                .notEqualTo("friendId", myFriendId)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .findAllSorted("friendName", Sort.ASCENDING);
    }

    /**
     * Applies the same base conditions as findFriendsByBlockAndInvite, then an optional name-or-id
     * text match.
     */
    public static RealmResults<FriendModel> searchFriends(Realm realm, boolean isDeleteYn, boolean blockYou, DataModelConstants.InviteType inviteType, String myFriendId, String filterText) {
        RealmQuery<FriendModel> realmQuery = realm.where(FriendModel.class)
                .equalTo("blockYou", blockYou)
                .equalTo("inviteType", inviteType.getCode())
                .equalTo("deleteYn", isDeleteYn)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .notEqualTo("friendId", myFriendId);

        //here is text to filter
        if (!TextUtils.isEmpty(filterText)) {
            realmQuery = addNameOrIdFilter(realmQuery, filterText);
        }

        // find all and sort
        return realmQuery.findAllSorted("friendName");
    }

    /**
     * 내 친구 목록 필요한 단계로 정렬.
     *
     */
    public static RealmResults<FriendModel> findFriendsSortedByNewbie(Realm realm, boolean isDeleteYn, boolean blockYou
            , DataModelConstants.InviteType inviteType, String myFriendId) {
        // Sorting isNewbie descending puts true before false, so newbies come first and each group
        // is ordered by friendName. For example, a newbie named "Yun" precedes a non-newbie named
        // "Ahn".
        return realm.where(FriendModel.class)
                .equalTo("blockYou", blockYou)
                .equalTo("inviteType", inviteType.getCode())
                .equalTo("deleteYn", isDeleteYn)
                .notEqualTo("friendId", myFriendId)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .findAllSorted("isNewbie", Sort.DESCENDING, "friendName", Sort.ASCENDING);
    }

    public static RealmResults<FriendModel> findFriendsAddedMeSince(Realm realm, boolean isDeleteYn, boolean blockYou, String myFriendId, long time) {
        // greaterThan is strict, so a row whose addedMeDatetime equals time is left out. No
        // inviteType condition is applied, and the latest additions come first.
        return realm.where(FriendModel.class)
                .equalTo("blockYou", blockYou)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .notEqualTo("friendId", myFriendId)
                .equalTo("deleteYn", isDeleteYn)
                .greaterThan("addedMeDatetime", time)
                .findAllSorted("addedMeDatetime", Sort.DESCENDING);
    }



    /**
     * recommendGroup 값이 일치하는 친구 정보를 반환한다.
     *
     */
    public static List<FriendModel> findRecommendedFriends(Realm realm, boolean recommendGroup) {
        // Filters on recommendGroup alone. deleteYn, blockYou and userType aren't checked, so
        // every row with this recommendGroup value is returned.
        return realm.where(FriendModel.class)
                .equalTo("recommendGroup", recommendGroup)
                .findAll();
    }

    /**
     * Removes every FriendModel row inside one transaction body; ContactModel rows are kept (see
     * deleteAllFriendsAndContacts).
     */
    public static void deleteAllFriends(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(FriendModel.class);
            }
        });
    }

    public static void resetCidAndRecommendTime(Realm realm, final long cid, final long recommendTime) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the first row holding this cid is changed: its cid is reset to 0 and the
                // recommend time is stored. If no row has the cid, nothing is written.
                FriendModel friendModel = realm.where(FriendModel.class)
                        .equalTo("cid", cid)
                        .findFirst();
                if (friendModel != null) {
                    friendModel.setCid(0);
                    friendModel.setRecommendTimeByOneToOneChat(recommendTime);
                }
            }
        });
    }

    public static void updateCidAndRecommendTime(Realm realm, final long friendSeq, final long cid, final long recommendTime) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Looks the row up by friendSeq and, when it is found, stores cid and recommend
                // time together in the same transaction body.
                FriendModel model = realm.where(FriendModel.class)
                        .equalTo("friendSeq", friendSeq)
                        .findFirst();
                if (model != null) {
                    model.setCid(cid);
                    model.setRecommendTimeByOneToOneChat(recommendTime);
                }
            }
        });

    }

    public static void saveFriend(Realm realm, final FriendModel friendModel) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(friendModel);
            }
        });
    }

    public static void updateRecommendTimeByStory(final Realm realm, final String friendId, final long recommendTimeByStory) {

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // friendId is compared with exact case here, unlike findFriendById. A missing row
                // is skipped.
                FriendModel friendModel = realm.where(FriendModel.class)
                        .equalTo("friendId", friendId)
                        .findFirst();

                if (friendModel != null) {
                    friendModel.setRecommendTimeByStory(recommendTimeByStory);
                }
            }
        });
    }

    public static void updateFriendName(final Realm realm, final String friendId, final String friendName) {

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The caller must make sure a row with exactly this friendId exists. The new name
                // and nameModified = true are written together.
                FriendModel friendModel = realm.where(FriendModel.class)
                        .equalTo("friendId", friendId)
                        .findFirst();

                friendModel.setFriendName(friendName);
                friendModel.setNameModified(true);
            }
        });
    }

    public static void updateBlockYou(final Realm realm, final String friendId, final boolean blockYou) {

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Uses an exact-case lookup; when no row is found, nothing is changed.
                FriendModel friendModel = realm.where(FriendModel.class)
                        .equalTo("friendId", friendId)
                        .findFirst();

                if (friendModel != null) {
                    friendModel.setBlockYou(blockYou);
                }
            }
        });
    }

    public static void saveFriends(Realm realm, final List<FriendModel> friends) {

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A null list is skipped inside the transaction body, which then does nothing.
                if (friends != null) {
                    realm.insertOrUpdate(friends);
                }
            }
        });
    }

    public static void updateStoryAllowYou(final Realm realm, final List<String> allowFriendIds, final List<String> disallowFriendIds) {

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The allow list is applied before the disallow list, so an id present in both
                // ends with storyAllowYou false. Null or empty lists are skipped, and ids without
                // a row are ignored.
                if (allowFriendIds != null && !allowFriendIds.isEmpty()) {
                    for (String friendId : allowFriendIds) {
                        FriendModel friendModel = realm.where(FriendModel.class)
                                .equalTo("friendId", friendId)
                                .findFirst();

                        if (friendModel != null) {
                            friendModel.setStoryAllowYou(true);
                        }
                    }
                }

                if (disallowFriendIds != null && !disallowFriendIds.isEmpty()) {
                    for (String friendId : disallowFriendIds) {
                        FriendModel friendModel = realm.where(FriendModel.class)
                                .equalTo("friendId", friendId)
                                .findFirst();

                        if (friendModel != null) {
                            friendModel.setStoryAllowYou(false);
                        }
                    }
                }
            }
        });
    }

    public static void updateNewbieFlag(final Realm realm, final List<String> friendIds, final boolean isNewbie) {

        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // friendIds must be non-null, since it is iterated without a check. Each lookup
                // result goes through isRealmObjectValid before setNewbie is called.
                for (String friendId : friendIds) {
                    FriendModel friend = realm.where(FriendModel.class)
                            .equalTo("friendId", friendId)
                            .findFirst();

                    if (RealmUtils.isRealmObjectValid(friend)) {
                        friend.setNewbie(isNewbie);
                    }
                }
            }
        });
    }

    /**
     * 나를 차단하지 않은, 입력받은 ID의 유저 수를 반환한다.
     *
     */
    public static long countUnblockedFriendById(Realm realm, String receiverId) {
        // Counts rows with this exact-case friendId whose blockYou is false and whose userType
        // isn't NOT_EXIST. A result above 0 means such a row is present.
        return realm.where(FriendModel.class)
                .equalTo("blockYou", false)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .equalTo("friendId", receiverId)
                .count();
    }

    private static RealmQuery<FriendModel> addNameOrIdFilter(RealmQuery<FriendModel> realmQuery, String filterText) {
        // beginGroup and endGroup keep the OR inside one parenthesised clause, ANDed with the
        // caller's conditions. The match is a case-insensitive substring test: "ki" matches the
        // name "Mikio" or the id "kim01".
        return realmQuery.beginGroup()
                .contains("friendName", filterText, Case.INSENSITIVE)
                .or()
                .contains("friendId", filterText, Case.INSENSITIVE)
                .endGroup();
    }

    public static RealmResults<FriendModel> findAllFriends(Realm realmInstance) {
        // Returns every FriendModel row, with no conditions.
        return realmInstance.where(FriendModel.class).findAll();
    }

    public static RealmResults<FriendModel> findStoryAllowedFriends(Realm realmInstance, boolean storyAllowYou) {
        // Starts from buildVisibleFriendQuery, adds the storyAllowYou condition and sorts by
        // friendName ascending.
        final RealmQuery<FriendModel> realmQuery = buildVisibleFriendQuery(realmInstance);
        return realmQuery.equalTo("storyAllowYou", storyAllowYou).findAllSorted("friendName", Sort.ASCENDING);
    }

    private static RealmQuery<FriendModel> buildFriendQuery(Realm realm, boolean isDeleteYn, boolean blockYou, DataModelConstants.InviteType inviteType, String myFriendId) {
        // Shared base for findFriendsByStoryHideYou. It matches blockYou, inviteType and deleteYn,
        // and it requires a userType other than NOT_EXIST and a friendId other than myFriendId.
        return realm.where(FriendModel.class)
                .equalTo("blockYou", blockYou)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .equalTo("inviteType", inviteType.getCode())
                .equalTo("deleteYn", isDeleteYn)
                .notEqualTo("friendId", myFriendId);
    }

    public static RealmResults<FriendModel> findBlockedFriends(Realm realm) {
        // Returns rows with blockYou true, of any inviteType or deleteYn value, except those whose
        // userType is NOT_EXIST.
        return realm.where(FriendModel.class)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .equalTo("blockYou", true)
                .findAll();
    }

    public static RealmResults<FriendModel> findStoryAllowedFriendsNotDeleted(Realm realm) {
        // Unlike findStoryAllowedFriends, this has no blockYou condition and no sort order. It
        // keeps FRIEND rows that are not deleted and have storyAllowYou true.
        return realm.where(FriendModel.class)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .equalTo("inviteType", DataModelConstants.InviteType.FRIEND.getCode())
                .equalTo("storyAllowYou", true)
                .equalTo("deleteYn", false)
                .findAll();
    }

    public static void deleteAllFriendsAndContacts(Realm realm) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // FriendModel and then ContactModel are cleared within the same transaction body.
                realm.delete(FriendModel.class);
                realm.delete(ContactModel.class);
            }
        });
    }

    public static void updateUpdatedTimeByFriendSeq(final Realm realmInstance, final long friendSeq, final long updatedTime) {
        RealmUtils.executeTransaction(realmInstance, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Uses findAll rather than findFirst, so every row sharing this friendSeq gets the
                // new updatedTime.
                RealmResults<FriendModel> results = realmInstance.where(FriendModel.class)
                        .equalTo("friendSeq", friendSeq)
                        .findAll();
                for (FriendModel friend : results) {
                    friend.setUpdatedTime(updatedTime);
                }
            }
        });
    }

    public static RealmResults<FriendModel> findRegisteredInvitedFriends(Realm realm) {
        // userType must equal NORMAL, not merely differ from NOT_EXIST. Only non-blocked,
        // non-deleted INVITED rows are kept, with the latest registeredDatetime first.
        return realm.where(FriendModel.class)
                .equalTo("blockYou", false)
                .equalTo("userType", DataModelConstants.UserType.NORMAL.getCode())
                .equalTo("inviteType", DataModelConstants.InviteType.INVITED.getCode())
                .equalTo("deleteYn", false)
                .findAllSorted("registeredDatetime", Sort.DESCENDING);
    }

    private static RealmQuery<FriendModel> buildVisibleFriendQuery(Realm realmInstance) {
        // Base for findStoryAllowedFriends and countFriends: blockYou and deleteYn false, userType
        // other than NOT_EXIST, inviteType FRIEND. No friendId is excluded here.
        return realmInstance.where(FriendModel.class)
                .equalTo("blockYou", false)
                .equalTo("deleteYn", false)
                .notEqualTo("userType", DataModelConstants.UserType.NOT_EXIST.getCode())
                .equalTo("inviteType", DataModelConstants.InviteType.FRIEND.getCode());
    }

    /**
     * 차단·삭제되지 않은 친구 카운트
     */
    public static long countFriends(Realm realm) {
        RealmQuery<FriendModel> realmQuery = buildVisibleFriendQuery(realm);
        return realmQuery.count();
    }

    public static void saveFriendIfNotNull(Realm realmInstance, final FriendModel friendModel) {
        // Writes without opening a transaction, so the caller must already be inside a Realm write
        // transaction. A null model is ignored.
        if (friendModel != null) {
            realmInstance.insertOrUpdate(friendModel);
        }
    }

    public static void updateStoryHideYou(Realm realm, final List<String> hideFriendIds, final List<String> showFriendIds) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The hide list is applied first and the show list second, so an id in both ends
                // with storyHideYou false. Null or empty lists and ids without a row are skipped.
                if (hideFriendIds != null && !hideFriendIds.isEmpty()) {
                    for (String friendId : hideFriendIds) {
                        FriendModel friendModel = realm.where(FriendModel.class)
                                .equalTo("friendId", friendId)
                                .findFirst();

                        if (friendModel != null) {
                            friendModel.setStoryHideYou(true);
                        }
                    }
                }

                if (showFriendIds != null && !showFriendIds.isEmpty()) {
                    for (String friendId : showFriendIds) {
                        FriendModel friendModel = realm.where(FriendModel.class)
                                .equalTo("friendId", friendId)
                                .findFirst();

                        if (friendModel != null) {
                            friendModel.setStoryHideYou(false);
                        }
                    }
                }
            }
        });
    }

}
