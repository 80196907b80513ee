package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * Holds no fields, so one instance serves every caller. The raw Pair is forwarded to the static
 * helper untouched.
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
        return LiveCastPublisherFragment.access$6100((Pair) pair);
    }
}
