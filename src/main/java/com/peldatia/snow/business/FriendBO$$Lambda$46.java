/*
 * Stateless Func1 that hands each DefaultFriend to FriendBO.lambda$getKakaoFriendIdList$8 and
 * returns its result.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$46 implements Func1 {
    private static final FriendBO$$Lambda$46 instance;

    static {
        // Built once here and shared through getInstance, which works because it holds no fields.
        instance = new FriendBO$$Lambda$46();
    }

    private FriendBO$$Lambda$46() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A non-DefaultFriend item throws ClassCastException.
        return FriendBO.lambda$getKakaoFriendIdList$8((DefaultFriend) obj);
    }
}
