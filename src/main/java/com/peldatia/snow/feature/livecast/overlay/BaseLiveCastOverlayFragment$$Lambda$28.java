/*
 * Error action that forwards a Throwable to handleJoinError on the captured fragment, where the
 * shared error actions only log it.
 */
package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$28 implements Action1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$28(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$28(baseLiveCastOverlayFragment);
    }

    @Override
    public void call(Object throwable) {
        // Unlike the stateless log-only error actions, this one keeps the fragment reachable for
        // as long as the action is held.
        this.arg$1.handleJoinError((Throwable) throwable);
    }
}
