package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Func1;

/**
 * One shared instance with no fields. Input must be a PublishState, and the static helper's result
 * is returned as is.
 */
final class LiveCastPublisherFragment$$Lambda$11 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$11 instance = new LiveCastPublisherFragment$$Lambda$11();

    private LiveCastPublisherFragment$$Lambda$11() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object state) {
        return LiveCastPublisherFragment.access$3800((LiveCastPublisherFragment.PublishState) state);
    }
}
