/*
 * Realm.Transaction that applies a captured CommonGoFriendData and List to
 * FriendBO.lambda$updateFriendsSimpleField$28 using the Realm handed to execute.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.object.response.CommonGoFriendData;

import io.realm.Realm;

import java.util.List;

final /* synthetic */ class FriendBO$$Lambda$18 implements Realm.Transaction {
    private final CommonGoFriendData data;
    /**
     * The list is raw, so its element types are not checked here.
     */
    private final List list;

    private FriendBO$$Lambda$18(CommonGoFriendData commonGoFriendData, List list) {
        this.data = commonGoFriendData;
        this.list = list;
    }

    public static Realm.Transaction create(CommonGoFriendData commonGoFriendData, List list) {
        return new FriendBO$$Lambda$18(commonGoFriendData, list);
    }

    @Override
    public void execute(Realm realm) {
        // Run through Realm.executeTransaction, every write the callee makes is committed
        // together, or rolled back if it throws.
        FriendBO.lambda$updateFriendsSimpleField$28(this.data, this.list, realm);
    }
}
