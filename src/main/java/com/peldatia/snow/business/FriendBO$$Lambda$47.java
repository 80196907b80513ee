/*
 * Stateless Func1 that applies FriendBO.isFriend to each DefaultFriend it receives.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;
import com.peldatia.snow.feature.friends.select.viewmodel.Friend;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$47 implements Func1 {
    private static final FriendBO$$Lambda$47 instance;

    static {
        // Built once in the static initializer and returned by every getInstance call.
        instance = new FriendBO$$Lambda$47();
    }

    private FriendBO$$Lambda$47() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object friend) {
        // The item must be a DefaultFriend, or the first cast throws ClassCastException. It then
        // reaches isFriend typed as Friend, which decides the overload chosen.
        return FriendBO.isFriend((Friend) (DefaultFriend) friend);
    }
}
