package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * One shared instance maps each Pair to its first element, the PublishState. Nothing here can
 * hold a fragment reference.
 */
final class LiveCastPublisherFragment$$Lambda$22 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$22 instance = new LiveCastPublisherFragment$$Lambda$22();

    private LiveCastPublisherFragment$$Lambda$22() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object pair) {
        return ((Pair) pair).first;
    }
}
