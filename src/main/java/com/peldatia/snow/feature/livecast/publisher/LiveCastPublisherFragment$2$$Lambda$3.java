/*
 * Error callback of the capture stream that hands any failure to the listener's handleSaveError;
 * each factory call builds a new instance bound to that listener.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

/**
 * Receives errors: each Throwable is forwarded to handleSaveError on the bound instance.
 */
final /* synthetic */ class LiveCastPublisherFragment$2$$Lambda$3 implements Action1 {
    private final LiveCastPublisherFragment$2 arg$1;

    private LiveCastPublisherFragment$2$$Lambda$3(LiveCastPublisherFragment$2 liveCastPublisherFragment$2) {
        this.arg$1 = liveCastPublisherFragment$2;
    }

    public static Action1 lambdaFactory$(LiveCastPublisherFragment$2 liveCastPublisherFragment$2) {
        return new LiveCastPublisherFragment$2$$Lambda$3(liveCastPublisherFragment$2);
    }

    public void call(Object throwable) {
        // The value must be a Throwable, as Rx error callbacks deliver, or the cast throws.
        this.arg$1.handleSaveError((Throwable) throwable);
    }
}
