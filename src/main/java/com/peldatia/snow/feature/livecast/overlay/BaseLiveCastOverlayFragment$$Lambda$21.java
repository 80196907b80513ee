package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

import me.snow.chat.repository.model.SnowWriteReceive;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$21 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$21 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$21();
    }

    private BaseLiveCastOverlayFragment$$Lambda$21() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object receive) {
        // Logs each write receive; nothing on any fragment is read or changed by this action.
        NLog.debugFormat(BaseLiveCastOverlayFragment.TAG, "writeReceive() - %s", ((SnowWriteReceive) receive).toString());
    }
}
