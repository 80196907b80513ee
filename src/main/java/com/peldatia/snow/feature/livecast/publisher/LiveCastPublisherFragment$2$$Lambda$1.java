package com.peldatia.snow.feature.livecast.publisher;

import android.graphics.Bitmap;

import rx.functions.Func1;

/**
 * Func1 bound to one listener instance; for each Bitmap it returns the listener's overlay capture.
 */
final /* synthetic */ class LiveCastPublisherFragment$2$$Lambda$1 implements Func1 {
    private final LiveCastPublisherFragment$2 arg$1;

    private LiveCastPublisherFragment$2$$Lambda$1(LiveCastPublisherFragment$2 liveCastPublisherFragment$2) {
        this.arg$1 = liveCastPublisherFragment$2;
    }

    public static Func1 lambdaFactory$(LiveCastPublisherFragment$2 liveCastPublisherFragment$2) {
        return new LiveCastPublisherFragment$2$$Lambda$1(liveCastPublisherFragment$2);
    }

    public Object call(Object bitmap) {
        return this.arg$1.captureOverlay();
    }
}
