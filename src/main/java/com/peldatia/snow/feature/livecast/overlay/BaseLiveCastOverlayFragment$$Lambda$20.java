package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$20 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$20 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$20();
    }

    private BaseLiveCastOverlayFragment$$Lambda$20() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object param1) {
        // Static error handler, so this one shared instance can serve every fragment without
        // keeping any alive.
        BaseLiveCastOverlayFragment.lambda$init$19((Throwable) param1);
    }
}
