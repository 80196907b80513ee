package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$38 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$38 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$38();
    }

    private BaseLiveCastOverlayFragment$$Lambda$38() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object param1) {
        // Error handler for the stream named by registerZoomInChatVoObservable; it is static and
        // keeps no fragment reachable.
        BaseLiveCastOverlayFragment.lambda$registerZoomInChatVoObservable$37((Throwable) param1);
    }
}
