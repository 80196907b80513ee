package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

import me.snow.chat.repository.model.SnowLeaveResponse;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$29 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$29 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$29();
    }

    private BaseLiveCastOverlayFragment$$Lambda$29() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object response) {
        // Leave responses are only logged, so this shared instance needs no fragment and keeps
        // none reachable.
        NLog.debugFormat(BaseLiveCastOverlayFragment.TAG, "leave() - %s", (SnowLeaveResponse) response);
    }
}
