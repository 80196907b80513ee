/*
 * Wraps the friend endpoints of the client from Api. Each method packs its arguments with params,
 * which pairs each key with the value after it, and posts them to one friend/ path, naming the
 * class the answer is read into. The SNS and search calls go through postAsync and hand the answer
 * to a listener; every other call blocks on postSync and returns the parsed object. The two nested
 * classes are the shape the delete answer is read into.
 */
package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.object.FriendInfo;
import com.peldatia.snow.object.param.FriendFindParam;
import com.peldatia.snow.object.response.AddedMeData;
import com.peldatia.snow.object.response.BlockFriendResponse;
import com.peldatia.snow.object.response.FindFriendContactResponse;
import com.peldatia.snow.object.response.FindFriendSnsResponse;
import com.peldatia.snow.object.response.FollowersListResponse;
import com.peldatia.snow.object.response.FriendAddOneResponse;
import com.peldatia.snow.object.response.FriendData;
import com.peldatia.snow.object.response.FriendSearchResponse;
import com.peldatia.snow.object.response.friend.tobe.all.FriendTobeAllResponse;

import java.util.List;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/** Friend list calls: add, delete, block, rename, search and the lists of people to befriend. */
public class FriendApiHelper {

    /**
     * friendId, searchKey and addSource go out together in one friend/add post, and the method
     * returns the parsed FriendAddOneResponse.
     */
    public static FriendAddOneResponse addFriend(String friendId, String searchKey, int addSource) {
        return client().postSync("friend/add", params("friendId", friendId, "searchKey", searchKey, "addSource", addSource),
                FriendAddOneResponse.class);
    }

    public static BaseObject unblockFriend(String friendId) {
        return client().postSync("friend/unblock", params("friendId", friendId), BaseObject.class);
    }

    public static BlockFriendResponse blockFriend(String friendId) {
        return client().postSync("friend/block", params("friendId", friendId), BlockFriendResponse.class);
    }

    /**
     * The removed friend sits two levels down in the answer:
     * deleteFriend(id).getDeletedFriend().getFriendModel().
     */
    public static DeleteFriendResponse deleteFriend(String friendId) {
        return client().postSync("friend/delete", params("friendId", friendId), DeleteFriendResponse.class);
    }

    public static FriendData getFriendData(String friendId) {
        return client().postSync("friend/get", params("friendId", friendId), FriendData.class);
    }

    public static BaseObject updateFriendName(String friendId, String friendName) {
        return client().postSync("friend/name", params("friendId", friendId, "friendName", friendName), BaseObject.class);
    }

    /** The names the address book gives to friends, for the server's friend names. */
    public static BaseObject updateFriendNames(List<FriendInfo> friendInfos) {
        // The whole list goes under the single key friendInfos in one request, so a long address
        // book becomes one large post rather than many small ones.
        return client().postSync("friend/names", params("friendInfos", friendInfos), BaseObject.class);
    }

    /** One page of my followers (pages count from 1), as they stood at standardTime (seconds). */
    public static FollowersListResponse getFollowersList(int page, long standardTime) {
        return client().postSync("friend/followers", params("page", page, "standardTime", standardTime), FollowersListResponse.class);
    }

    /** One page of the people to befriend; type picks the list (TobeFriendType: added me, know, may know). */
    public static <E extends BaseObject> E fetchFriends(long standardTime, int page, int type, Class<E> klass) {
        // The caller's klass decides what the friend/tobe answer is parsed into, so one endpoint
        // serves every list type; pass a class that matches the list the type value asks for.
        return client().postSync("friend/tobe", params("standardTime", standardTime, "page", page, "type", type), klass);
    }

    public static FriendTobeAllResponse getFriendTobeAll() {
        // Posts with a null parameter map; the server needs nothing but the signed-in session.
        return client().postSync("friend/tobe/all", null, FriendTobeAllResponse.class);
    }

    public static AddedMeData getAddedMe() {
        // Also posts with no parameters.
        return client().postSync("friend/addedme", null, AddedMeData.class);
    }

    public static FindFriendContactResponse findFriendContacts(String checksum, List<FriendFindParam> contacts,
                                                               DataModelConstants.ContactSyncType contactSyncType) {
        // contactSyncType goes out as its enum constant name, so renaming a constant changes what
        // the server receives. A null contactSyncType throws NullPointerException before any
        // request is made.
        return client().postSync("friend/find/contacts",
                params("checksum", checksum, "contacts", contacts, "contactSyncType", contactSyncType.name()),
                FindFriendContactResponse.class);
    }

    /** Friends of the linked SNS account who use the app. */
    public static void findFriendSns(Class<FindFriendSnsResponse> type, SimpleListener<FindFriendSnsResponse> listener) {
        // Posts with no parameters; the answer reaches listener instead of a return value, parsed
        // into the class given as type.
        client().postAsync("friend/find/sns", null, type, listener);
    }

    public static void findSnsFriends(Class<FindFriendSnsResponse> type, SimpleListener<FindFriendSnsResponse> listener) {
        // Delegates unchanged to findFriendSns, so both names hit friend/find/sns with the same
        // arguments.
        findFriendSns(type, listener);
    }

    public static void searchFriend(String key, Class<FriendSearchResponse> type, SimpleListener<FriendSearchResponse> listener) {
        // The search text is the only parameter; results arrive through listener.
        client().postAsync("friend/search", params("key", key), type, listener);
    }

    /**
     * Nothing here assigns deletedFriend, so the getter answers whatever parsing put there, or
     * null if nothing did.
     */
    public static class DeleteFriendResponse extends BaseObject {
        private DeletedFriend deletedFriend;

        public DeletedFriend getDeletedFriend() {
            return deletedFriend;
        }
    }

    /**
     * Holds the deleted friend's FriendModel as the delete answer carries it; like its parent, it
     * has no setter.
     */
    public static class DeletedFriend {
        private FriendModel friendModel;

        public FriendModel getFriendModel() {
            return friendModel;
        }
    }
}
