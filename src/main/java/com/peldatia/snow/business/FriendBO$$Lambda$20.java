/*
 * Stateless Func2 that packs a Long and an me.snow.utils.struct.Pair into an
 * android.support.v4.util.Pair.
 */
package com.peldatia.snow.business;

import android.support.v4.util.Pair;

import rx.functions.Func2;

final /* synthetic */ class FriendBO$$Lambda$20 implements Func2 {
    private static final FriendBO$$Lambda$20 instance;

    static {
        instance = new FriendBO$$Lambda$20();
    }

    private FriendBO$$Lambda$20() {
    }

    public static Func2 getInstance() {
        return instance;
    }

    public Object call(Object first, Object second) {
        // Two Pair classes meet here: the outer one is the support-library Pair and its second
        // slot holds the utility Pair. Wrong types throw at the cast, while nulls pass through.
        return new Pair((Long) first, (me.snow.utils.struct.Pair) second);
    }
}
