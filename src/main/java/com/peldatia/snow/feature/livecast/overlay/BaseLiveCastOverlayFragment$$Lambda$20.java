package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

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
    public void call(Object throwable) {
        // Only logs the error, so this one shared instance can serve every fragment without
        // keeping any alive.
        NLog.warnFormat(BaseLiveCastOverlayFragment.TAG, "setPublicReceive() - USER_PRIVILEGES: %s", ((Throwable) throwable).getLocalizedMessage());
    }
}
