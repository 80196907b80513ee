/*
 * Func1 that applies FriendBO.lambda$getSnowFriend$25 to a kakaoId String captured at creation and
 * each received Pair.
 */
package com.peldatia.snow.business;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$43 implements Func1 {
    private final String kakaoId;

    private FriendBO$$Lambda$43(String str) {
        this.kakaoId = str;
    }

    public static Func1 create(String str) {
        return new FriendBO$$Lambda$43(str);
    }

    @Override
    public Object call(Object obj) {
        // The id goes first, and a non-Pair item throws ClassCastException.
        return FriendBO.lambda$getSnowFriend$25(this.kakaoId, (Pair) obj);
    }
}
