/*
 * Action1 that passes a long id captured at creation, plus each received
 * me.snow.utils.struct.Pair, to FriendBO.lambda$requestInvitation$43.
 */
package com.peldatia.snow.business;

import me.snow.utils.struct.Pair;

import rx.functions.Action1;

final /* synthetic */ class FriendBO$$Lambda$25 implements Action1 {
    private final long id;

    private FriendBO$$Lambda$25(long j) {
        this.id = j;
    }

    public static Action1 create(long j) {
        return new FriendBO$$Lambda$25(j);
    }

    @Override
    public void call(Object obj) {
        // The id goes first and the pair second, and nothing is returned.
        FriendBO.lambda$requestInvitation$43(this.id, (Pair) obj);
    }
}
