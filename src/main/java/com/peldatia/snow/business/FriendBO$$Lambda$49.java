/*
 * Func1 that passes a long id captured at creation, plus each received DefaultFriend, to
 * FriendBO.lambda$getKakaoFriend$2.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$49 implements Func1 {
    private final long id;

    private FriendBO$$Lambda$49(long j) {
        this.id = j;
    }

    public static Func1 create(long j) {
        return new FriendBO$$Lambda$49(j);
    }

    @Override
    public Object call(Object obj) {
        // The id comes first, and a non-DefaultFriend item throws ClassCastException.
        return FriendBO.lambda$getKakaoFriend$2(this.id, (DefaultFriend) obj);
    }
}
