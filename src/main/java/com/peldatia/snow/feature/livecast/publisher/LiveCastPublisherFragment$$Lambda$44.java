/*
 * Holds a fragment and an animation length in arg$2, so a stream's emissions can trigger the
 * scale-out of the fragment's capture animation layout.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.nb.common.helper.ViewHelper;

import rx.functions.Action1;

/**
 * Action1 that scales out the capture animation over a fixed duration for each emitted value.
 */
final /* synthetic */ class LiveCastPublisherFragment$$Lambda$44 implements Action1 {
    private final LiveCastPublisherFragment arg$1;
    /**
     * Passed unchanged as the first argument of ViewHelper.scaleOutViews.
     */
    private final int arg$2;

    private LiveCastPublisherFragment$$Lambda$44(LiveCastPublisherFragment liveCastPublisherFragment, int duration) {
        this.arg$1 = liveCastPublisherFragment;
        this.arg$2 = duration;
    }

    public static Action1 lambdaFactory$(LiveCastPublisherFragment liveCastPublisherFragment, int duration) {
        return new LiveCastPublisherFragment$$Lambda$44(liveCastPublisherFragment, duration);
    }

    /**
     * The emitted value is never read; only the fact that something was emitted matters.
     */
    public void call(Object ignored) {
        ViewHelper.scaleOutViews(this.arg$2, this.arg$1.mLayoutCaptureAnimation);
    }
}
