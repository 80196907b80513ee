/*
 * Stateless Action1 that prints the stack trace of the Throwable it receives; create returns the
 * one shared instance instead of allocating.
 */
package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final class BaseLiveCastOverlayFragment$$Lambda$7 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$7 instance = new BaseLiveCastOverlayFragment$$Lambda$7();

    private BaseLiveCastOverlayFragment$$Lambda$7() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
