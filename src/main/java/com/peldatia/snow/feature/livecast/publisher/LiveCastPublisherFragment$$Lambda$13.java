package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Func1;

/**
 * A single shared instance tells for each PublishState whether it is DISCONNECTED, so it keeps no
 * fragment alive.
 */
final class LiveCastPublisherFragment$$Lambda$13 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$13 instance = new LiveCastPublisherFragment$$Lambda$13();

    private LiveCastPublisherFragment$$Lambda$13() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object state) {
        return (LiveCastPublisherFragment.PublishState) state == LiveCastPublisherFragment.PublishState.DISCONNECTED;
    }
}
