package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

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
    public void call(Object throwable) {
        // Error path: the Throwable is only logged, so no fragment state is touched here.
        NLog.warnFormat(BaseLiveCastOverlayFragment.TAG, "setPublicReceive() - NOTICE_CHAT_LOGS: %s", ((Throwable) throwable).getLocalizedMessage());
    }
}
