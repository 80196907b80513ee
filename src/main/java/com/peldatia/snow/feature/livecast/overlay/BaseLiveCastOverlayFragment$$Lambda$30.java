/*
 * Warning-level error action for the leave stream that logs only the Throwable's localized
 * message.
 */
package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$30 implements Action1 {
    /**
     * Built once at class load in the static block and returned by every lambdaFactory$ call, so
     * repeated subscriptions allocate nothing.
     */
    private static final BaseLiveCastOverlayFragment$$Lambda$30 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$30();
    }

    private BaseLiveCastOverlayFragment$$Lambda$30() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        // Shared error action; the Throwable is only logged and no fragment is referenced.
        NLog.warnFormat(BaseLiveCastOverlayFragment.TAG, "leave() - %s", ((Throwable) throwable).getLocalizedMessage());
    }
}
