package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

/**
 * Action1 that pairs a fixed int with each emitted value and forwards both to setCountDownTime.
 */
final /* synthetic */ class LiveCastPublisherFragment$$Lambda$44 implements Action1 {
    private final LiveCastPublisherFragment arg$1;
    private final int arg$2;

    private LiveCastPublisherFragment$$Lambda$44(LiveCastPublisherFragment liveCastPublisherFragment, int i) {
        this.arg$1 = liveCastPublisherFragment;
        this.arg$2 = i;
    }

    public static Action1 lambdaFactory$(LiveCastPublisherFragment liveCastPublisherFragment, int i) {
        return new LiveCastPublisherFragment$$Lambda$44(liveCastPublisherFragment, i);
    }

    public void call(Object obj) {
        // The emitted item must be a Long or null; any other type throws ClassCastException.
        this.arg$1.setCountDownTime(this.arg$2, (Long) obj);
    }
}
