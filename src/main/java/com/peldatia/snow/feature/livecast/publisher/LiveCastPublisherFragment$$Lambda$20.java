package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * Singleton mapper. Pair input goes to the static helper unchanged, and no fragment is captured.
 */
final class LiveCastPublisherFragment$$Lambda$20 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$20 instance = new LiveCastPublisherFragment$$Lambda$20();

    private LiveCastPublisherFragment$$Lambda$20() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object pair) {
        return LiveCastPublisherFragment.access$5400((Pair) pair);
    }
}
