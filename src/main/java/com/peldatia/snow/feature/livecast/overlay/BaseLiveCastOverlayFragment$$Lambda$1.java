package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.snow.feature.livecast.model.LiveCast;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$1 implements Action1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$1(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$1(baseLiveCastOverlayFragment);
    }

    @Override
    public void call(Object liveCast) {
        // Casts each emitted item to LiveCast; an item of another type throws ClassCastException
        // here, while a null passes through to updateLiveCastCounts.
        this.arg$1.updateLiveCastCounts((LiveCast) liveCast);
    }
}
