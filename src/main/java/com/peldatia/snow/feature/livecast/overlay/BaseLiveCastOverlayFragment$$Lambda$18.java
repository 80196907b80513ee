package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

import java.util.Map;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$18 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$18 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$18();
    }

    private BaseLiveCastOverlayFragment$$Lambda$18() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object privileges) {
        // Logs the privilege map; an item that is not a Map fails the cast before it is logged.
        NLog.debugFormat(BaseLiveCastOverlayFragment.TAG, "setPublicReceive() - USER_PRIVILEGES: %s", (Map) privileges);
    }
}
