/*
 * Func1 that passes a userKey String captured at creation, plus each received DefaultFriend, to
 * FriendBO.lambda$getKakaoFriendByUserKey$1.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$48 implements Func1 {
    private final String userKey;

    private FriendBO$$Lambda$48(String str) {
        this.userKey = str;
    }

    public static Func1 create(String str) {
        return new FriendBO$$Lambda$48(str);
    }

    @Override
    public Object call(Object obj) {
        // The key comes first, and a non-DefaultFriend item throws ClassCastException.
        return FriendBO.lambda$getKakaoFriendByUserKey$1(this.userKey, (DefaultFriend) obj);
    }
}
