package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Func1;

final /* synthetic */ class LiveCastPublisherFragment$$Lambda$9 implements Func1 {
    /**
     * One shared instance; returns whether a PublishState is INIT, boxed as Boolean.
     */
    private static final LiveCastPublisherFragment$$Lambda$9 instance = new LiveCastPublisherFragment$$Lambda$9();

    private LiveCastPublisherFragment$$Lambda$9() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object publishState) {
        return Boolean.valueOf((LiveCastPublisherFragment.PublishState) publishState == LiveCastPublisherFragment.PublishState.INIT);
    }
}
