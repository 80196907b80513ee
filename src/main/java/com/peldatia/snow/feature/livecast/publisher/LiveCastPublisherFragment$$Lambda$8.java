/*
 * Func1 that reads the PublishState out of a PublishStateDistinguisher, such as the ones Lambda$7
 * builds; it captures nothing, so one static instance is shared.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Func1;

final /* synthetic */ class LiveCastPublisherFragment$$Lambda$8 implements Func1 {
    private static final LiveCastPublisherFragment$$Lambda$8 instance = new LiveCastPublisherFragment$$Lambda$8();

    private LiveCastPublisherFragment$$Lambda$8() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object distinguisher) {
        return ((LiveCastPublisherFragment.PublishStateDistinguisher) distinguisher).getPublishState();
    }
}
