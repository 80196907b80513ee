/*
 * Shared filter that keeps only the Pairs whose first element is the FINISHED publish state.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class LiveCastPublisherFragment$$Lambda$24 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$24 instance = new LiveCastPublisherFragment$$Lambda$24();

    private LiveCastPublisherFragment$$Lambda$24() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object pair) {
        // Uses a reference compare on the enum constant; a Pair with a null first element is
        // dropped.
        return ((Pair) pair).first == LiveCastPublisherFragment.PublishState.FINISHED;
    }
}
