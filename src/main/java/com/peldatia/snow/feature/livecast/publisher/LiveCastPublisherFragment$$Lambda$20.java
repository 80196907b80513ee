package com.peldatia.snow.feature.livecast.publisher;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * Singleton filter. It tells whether a Pair holds CONNECTED_AND_PUBLISHING, and no fragment is
 * captured.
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
        return ((Pair) pair).first == LiveCastPublisherFragment.PublishState.CONNECTED_AND_PUBLISHING;
    }
}
