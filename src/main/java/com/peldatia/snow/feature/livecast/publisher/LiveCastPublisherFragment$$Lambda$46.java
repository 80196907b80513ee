package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Func1;

final /* synthetic */ class LiveCastPublisherFragment$$Lambda$46 implements Func1 {
    /**
     * One shared instance, since nothing is captured; the factory always returns it.
     */
    private static final LiveCastPublisherFragment$$Lambda$46 instance = new LiveCastPublisherFragment$$Lambda$46();

    private LiveCastPublisherFragment$$Lambda$46() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * Input must be a Throwable.
     */
    public Object call(Object obj) {
        return LiveCastPublisherFragment.lambda$bindUpdateChatMessageViewModel$45((Throwable) obj);
    }
}
