/*
 * Shared mapper that turns a raw Pair into its first element, which is the PublishState when the
 * Pair comes from the state-and-flag combiner.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class LiveCastPublisherFragment$$Lambda$18 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$18 instance = new LiveCastPublisherFragment$$Lambda$18();

    private LiveCastPublisherFragment$$Lambda$18() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object pair) {
        // Returns an untyped Object, so the next step must cast it back to PublishState.
        return ((Pair) pair).first;
    }
}
