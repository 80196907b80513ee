package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action0;

/**
 * Action0 bound to one fragment; each call marks that fragment's publisher as enabled.
 */
final /* synthetic */ class LiveCastPublisherFragment$$Lambda$43 implements Action0 {
    private final LiveCastPublisherFragment arg$1;

    private LiveCastPublisherFragment$$Lambda$43(LiveCastPublisherFragment liveCastPublisherFragment) {
        this.arg$1 = liveCastPublisherFragment;
    }

    public static Action0 lambdaFactory$(LiveCastPublisherFragment liveCastPublisherFragment) {
        return new LiveCastPublisherFragment$$Lambda$43(liveCastPublisherFragment);
    }

    public void call() {
        this.arg$1.publisherViewModel.getEnabled().setValue(true);
    }
}
