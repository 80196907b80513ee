/*
 * Shared combiner that pairs a PublishState with a Boolean into an android.support Pair. Later
 * filters can then test the state and read the flag from one value.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func2;

final class LiveCastPublisherFragment$$Lambda$15 implements Func2 {

    private static final LiveCastPublisherFragment$$Lambda$15 instance = new LiveCastPublisherFragment$$Lambda$15();

    private LiveCastPublisherFragment$$Lambda$15() {
    }

    public static Func2 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object state, final Object flag) {
        // Either cast throws ClassCastException on the wrong type; a null flag passes through as
        // null.
        return Pair.create((LiveCastPublisherFragment.PublishState) state, (Boolean) flag);
    }
}
