package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$23 implements Func1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$23(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Func1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$23(baseLiveCastOverlayFragment);
    }

    @Override
    public Object call(Object param1) {
        // Each chat model is converted by createChatVo on the captured fragment; the
        // LiveCastChatModelChat cast picks which overload runs.
        return this.arg$1.createChatVo((LiveCastChatModelChat) param1);
    }
}
