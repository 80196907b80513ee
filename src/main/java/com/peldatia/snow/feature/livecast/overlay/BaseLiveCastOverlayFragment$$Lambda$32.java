/*
 * Stateless error action that prints each Throwable's stack trace to standard error rather than to
 * the app logger.
 */
package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$32 implements Action1 {
    /**
     * One instance is built at class load, and it holds no fragment.
     */
    private static final BaseLiveCastOverlayFragment$$Lambda$32 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$32();
    }

    private BaseLiveCastOverlayFragment$$Lambda$32() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
