package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$14 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$14 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$14();
    }

    private BaseLiveCastOverlayFragment$$Lambda$14() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object param1) {
        // Error path: the Throwable goes to a static handler, so no fragment state is touched
        // here.
        BaseLiveCastOverlayFragment.lambda$init$13((Throwable) param1);
    }
}
