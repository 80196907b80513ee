/*
 * Tick filter that lets items through only while the captured fragment is both added and visible;
 * the tick value itself is ignored.
 */
package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$35 implements Func1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$35(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Func1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$35(baseLiveCastOverlayFragment);
    }

    /**
     * isAdded is checked first, so isVisible is never asked of a fragment that is not added.
     */
    @Override
    public Object call(Object tick) {
        // Passes ticks only while the captured fragment is added and visible.
        return this.arg$1.isAdded() && this.arg$1.isVisible();
    }
}
