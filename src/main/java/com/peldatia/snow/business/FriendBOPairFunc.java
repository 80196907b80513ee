/*
 * Stateless Func2 that combines an updated time and a random score into a Pair. create always
 * returns the same shared instance, since there is no per-call state.
 */
package com.peldatia.snow.business;

import android.support.v4.util.Pair;

import rx.functions.Func2;

final class FriendBOPairFunc implements Func2<Long, Long, Pair<Long, Long>> {

    static private final FriendBOPairFunc instance = new FriendBOPairFunc();

    static public Func2<Long, Long, Pair<Long, Long>> create() {
        return instance;
    }

    private FriendBOPairFunc() {
    }

    @Override
    public Pair<Long, Long> call(Long updatedTime, Long randomScore) {
        // The first argument becomes Pair.first and the second becomes Pair.second.
        return new Pair<>(updatedTime, randomScore);
    }
}
