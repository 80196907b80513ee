/*
 * Action that passes each ChatPublic to handleChatPublic on the fragment captured when the action
 * was created.
 */
package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.struct.chat.ChatPublic;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$13 implements Action1 {
    /**
     * A strong reference, so the fragment stays reachable for as long as this action is held.
     */
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$13(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    /**
     * Unlike the shared stateless actions, each call allocates a new object bound to the given
     * fragment.
     */
    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$13(baseLiveCastOverlayFragment);
    }

    @Override
    public void call(Object chatPublic) {
        this.arg$1.handleChatPublic((ChatPublic) chatPublic);
    }
}
