package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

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
    public void call(Object throwable) {
        // Error handler for the like animation ticks; it only logs and keeps no fragment
        // reachable.
        NLog.debugFormat(BaseLiveCastOverlayFragment.TAG, ((Throwable) throwable).getMessage(), (Throwable) throwable);
    }
}
