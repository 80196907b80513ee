package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$25 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$25 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$25();
    }

    private BaseLiveCastOverlayFragment$$Lambda$25() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object param1) {
        // Error callback routed to a static handler; every call of lambdaFactory$ returns this
        // same object.
        BaseLiveCastOverlayFragment.lambda$init$24((Throwable) param1);
    }
}
