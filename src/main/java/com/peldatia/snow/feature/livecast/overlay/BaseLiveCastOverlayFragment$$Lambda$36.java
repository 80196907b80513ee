package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$36 implements Func1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$36(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Func1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$36(baseLiveCastOverlayFragment);
    }

    @Override
    public Object call(Object tick) {
        // Like the tick filter in Lambda$35, but passes ticks only while the cast has not ended.
        return this.arg$1.liveCastInfo.isEnded() == false;
    }
}
