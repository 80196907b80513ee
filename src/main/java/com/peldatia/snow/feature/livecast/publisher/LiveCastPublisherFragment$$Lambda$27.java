package com.peldatia.snow.feature.livecast.publisher;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps the error Observable of a retryWhen to one that retries 2 s after each error. Input that is
 * not an Observable throws ClassCastException.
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
        return ((Observable) observable).flatMap(LiveCastPublisherFragment$$Lambda$46.lambdaFactory$());
    }
}
