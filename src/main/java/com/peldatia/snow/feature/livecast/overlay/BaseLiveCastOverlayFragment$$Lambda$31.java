/*
 * Action that starts a like animation on the captured fragment, using each emitted View as its
 * origin.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.view.View;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$31 implements Action1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$31(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$31(baseLiveCastOverlayFragment);
    }

    @Override
    public void call(Object view) {
        // Every item must be a View, and the animation starts from that view, whereas Lambda$37
        // always uses the fragment's like button.
        this.arg$1.startLikeAnimation((View) view);
    }
}
