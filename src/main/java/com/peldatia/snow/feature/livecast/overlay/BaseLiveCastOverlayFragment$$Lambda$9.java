/*
 * Stateless error handler that prints the received Throwable's stack trace; create hands out the
 * single static instance each time.
 */
package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final class BaseLiveCastOverlayFragment$$Lambda$9 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$9 instance = new BaseLiveCastOverlayFragment$$Lambda$9();

    private BaseLiveCastOverlayFragment$$Lambda$9() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
