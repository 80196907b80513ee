/*
 * Action that hands each chat model to setLiveCastContent on the fragment captured when the action
 * was created.
 */
package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$24 implements Action1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$24(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$24(baseLiveCastOverlayFragment);
    }

    @Override
    public void call(Object chatModel) {
        // An object that is not a LiveCastChatModelChat fails the cast before the fragment is
        // touched.
        this.arg$1.setLiveCastContent((LiveCastChatModelChat) chatModel);
    }
}
