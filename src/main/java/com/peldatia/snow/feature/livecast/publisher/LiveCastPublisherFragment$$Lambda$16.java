/*
 * Shared filter that keeps only the Pairs whose first element is the CONNECTED publish state.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class LiveCastPublisherFragment$$Lambda$16 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$16 instance = new LiveCastPublisherFragment$$Lambda$16();

    private LiveCastPublisherFragment$$Lambda$16() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object pair) {
        // Uses a reference compare, which is exact for enum constants; a null first element gives
        // false.
        return ((Pair) pair).first == LiveCastPublisherFragment.PublishState.CONNECTED;
    }
}
