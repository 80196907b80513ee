/*
 * Shared mapper that returns the second element of a raw Pair, the Boolean flag when the Pair
 * comes from the state-and-flag combiner.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class LiveCastPublisherFragment$$Lambda$21 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$21 instance = new LiveCastPublisherFragment$$Lambda$21();

    private LiveCastPublisherFragment$$Lambda$21() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object pair) {
        // Returns the element uncast, so a null flag comes out as null.
        return ((Pair) pair).second;
    }
}
