package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

import me.snow.chat.repository.model.SnowJoinResponse;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$26 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$26 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$26();
    }

    private BaseLiveCastOverlayFragment$$Lambda$26() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object response) {
        // Logs the join response; Lambda$27 takes the same response type but passes it to the
        // fragment's handleJoinResponse.
        NLog.debugFormat(BaseLiveCastOverlayFragment.TAG, "join() - %s", (SnowJoinResponse) response);
    }
}
