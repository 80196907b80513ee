/*
 * Wraps one fragment as an Action0 so an Rx callback can hide its controls; each factory call
 * builds a new wrapper, which keeps the fragment referenced for as long as the wrapper is held.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action0;

/**
 * Action0 bound to one fragment; each call hides that fragment's controls.
 */
final /* synthetic */ class LiveCastPublisherFragment$$Lambda$42 implements Action0 {
    private final LiveCastPublisherFragment arg$1;

    private LiveCastPublisherFragment$$Lambda$42(LiveCastPublisherFragment liveCastPublisherFragment) {
        this.arg$1 = liveCastPublisherFragment;
    }

    public static Action0 lambdaFactory$(LiveCastPublisherFragment liveCastPublisherFragment) {
        return new LiveCastPublisherFragment$$Lambda$42(liveCastPublisherFragment);
    }

    public void call() {
        this.arg$1.hideControls();
    }
}
