/*
 * Success action that forwards each SnowJoinResponse to handleJoinResponse on the fragment it was
 * created for.
 */
package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.repository.model.SnowJoinResponse;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$27 implements Action1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$27(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    /**
     * Each call builds a new action bound to one fragment; Lambda$28 forwards Throwables to
     * handleJoinError in the same way.
     */
    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$27(baseLiveCastOverlayFragment);
    }

    @Override
    public void call(Object response) {
        this.arg$1.handleJoinResponse((SnowJoinResponse) response);
    }
}
