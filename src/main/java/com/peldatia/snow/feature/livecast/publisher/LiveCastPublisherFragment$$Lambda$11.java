package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Func1;

/**
 * One shared instance with no fields. Input must be a PublishState; the result tells whether it is
 * CREATED.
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
        return (LiveCastPublisherFragment.PublishState) state == LiveCastPublisherFragment.PublishState.CREATED;
    }
}
