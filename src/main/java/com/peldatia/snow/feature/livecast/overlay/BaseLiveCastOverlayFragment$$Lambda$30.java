package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$30 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$30 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$30();
    }

    private BaseLiveCastOverlayFragment$$Lambda$30() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object param1) {
        // Shared error action; the Throwable goes to a static handler and no fragment is
        // referenced.
        BaseLiveCastOverlayFragment.lambda$init$29((Throwable) param1);
    }
}
