package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;

import com.peldatia.snow.feature.livecast.model.LiveCast;

import rx.functions.Func1;

final /* synthetic */ class LiveCastPublisherFragment$$Lambda$6 implements Func1 {
    /**
     * One shared instance, since nothing is captured; each LiveCast is mapped to its status.
     */
    private static final LiveCastPublisherFragment$$Lambda$6 instance = new LiveCastPublisherFragment$$Lambda$6();

    private LiveCastPublisherFragment$$Lambda$6() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object liveCast) {
        return LiveCastStatus.find(((LiveCast) liveCast).getLiveCastStatus());
    }
}
