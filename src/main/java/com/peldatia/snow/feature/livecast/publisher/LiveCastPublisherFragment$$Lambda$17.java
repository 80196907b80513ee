package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * Holds no fields, so one instance serves every caller. Returns the second element of the raw
 * Pair, the enabled flag.
 */
final class LiveCastPublisherFragment$$Lambda$17 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$17 instance = new LiveCastPublisherFragment$$Lambda$17();

    private LiveCastPublisherFragment$$Lambda$17() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object pair) {
        return ((Pair) pair).second;
    }
}
