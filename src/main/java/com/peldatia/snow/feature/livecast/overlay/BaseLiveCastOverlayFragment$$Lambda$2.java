/*
 * Stateless error action that logs a stream's Throwable at error level, with both its message and
 * the Throwable itself; one static instance is reused.
 */
package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$2 implements Action1 {
    /**
     * Holds no fragment, so sharing it across fragments keeps none of them alive.
     */
    private static final BaseLiveCastOverlayFragment$$Lambda$2 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$2();
    }

    private BaseLiveCastOverlayFragment$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        // Error callback: logs the Throwable that ended the stream.
        NLog.error(BaseLiveCastOverlayFragment.TAG, ((Throwable) throwable).getMessage(), (Throwable) throwable);
    }
}
