/*
 * Shared error action for the write-receive stream that logs the localized message as a warning
 * and keeps no reference to a fragment.
 */
package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$25 implements Action1 {
    /**
     * Only the message is logged, not the stack trace, unlike the error-level logger in Lambda$2.
     * A Throwable with no message logs as null.
     */
    private static final BaseLiveCastOverlayFragment$$Lambda$25 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$25();
    }

    private BaseLiveCastOverlayFragment$$Lambda$25() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        // Error callback that only logs; every call of lambdaFactory$ returns this same object.
        NLog.warnFormat(BaseLiveCastOverlayFragment.TAG, "writeReceive() - %s", ((Throwable) throwable).getLocalizedMessage());
    }
}
