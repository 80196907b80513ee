/*
 * Success callback for the capture stream: it pairs the overlay bitmap each emission delivers with
 * the bitmap fixed when the action was built.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.graphics.Bitmap;

import rx.functions.Action1;

/**
 * Action1 holding the original Bitmap; each emitted Bitmap is passed together with that original
 * to saveCapture.
 */
final /* synthetic */ class LiveCastPublisherFragment$2$$Lambda$2 implements Action1 {
    private final LiveCastPublisherFragment$2 arg$1;
    /**
     * Fixed when the action is built; emitted values never replace it.
     */
    private final Bitmap arg$2;

    private LiveCastPublisherFragment$2$$Lambda$2(LiveCastPublisherFragment$2 liveCastPublisherFragment$2, Bitmap bitmap) {
        this.arg$1 = liveCastPublisherFragment$2;
        this.arg$2 = bitmap;
    }

    public static Action1 lambdaFactory$(LiveCastPublisherFragment$2 liveCastPublisherFragment$2, Bitmap bitmap) {
        return new LiveCastPublisherFragment$2$$Lambda$2(liveCastPublisherFragment$2, bitmap);
    }

    public void call(Object overlay) {
        // Argument order matters: the held bitmap goes first and the emitted one second, and the
        // emitted value must be a Bitmap or the cast throws.
        this.arg$1.saveCapture(this.arg$2, (Bitmap) overlay);
    }
}
