package com.peldatia.snow.feature.livecast.publisher;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps an Observable to whatever the static helper returns. Input that is not an Observable throws
 * ClassCastException.
 */
final class LiveCastPublisherFragment$$Lambda$27 implements Func1 {

    private static final LiveCastPublisherFragment$$Lambda$27 instance = new LiveCastPublisherFragment$$Lambda$27();

    private LiveCastPublisherFragment$$Lambda$27() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(final Object observable) {
        return LiveCastPublisherFragment.access$1600((Observable) observable);
    }
}
