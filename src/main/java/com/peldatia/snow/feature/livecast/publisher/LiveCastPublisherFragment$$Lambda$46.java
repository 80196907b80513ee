/*
 * Func1 that turns any error object into a fresh timer Observable; it captures nothing, so the
 * factory always returns the one static instance.
 */
package com.peldatia.snow.feature.livecast.publisher;

import java.util.concurrent.TimeUnit;
import rx.Observable;

import rx.functions.Func1;

final /* synthetic */ class LiveCastPublisherFragment$$Lambda$46 implements Func1 {
    private static final LiveCastPublisherFragment$$Lambda$46 instance = new LiveCastPublisherFragment$$Lambda$46();

    private LiveCastPublisherFragment$$Lambda$46() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * Each error is answered by a retry 2 s later.
     */
    public Object call(Object error) {
        // A new timer is built per error, so each delay starts again from zero.
        return Observable.timer(2L, TimeUnit.SECONDS);
    }
}
