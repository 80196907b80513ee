/*
 * Success action for a chat write that passes the chat model captured at creation, together with
 * the SnowWriteResponse, to handleWriteResponse.
 */
package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.repository.model.SnowWriteResponse;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$33 implements Action1 {
    private final BaseLiveCastOverlayFragment arg$1;
    /**
     * Captured for each write, so every response is paired with the model this action was built
     * for, whatever order responses arrive in.
     */
    private final LiveCastChatModelChat arg$2;

    private BaseLiveCastOverlayFragment$$Lambda$33(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment, LiveCastChatModelChat liveCastChatModelChat) {
        this.arg$1 = baseLiveCastOverlayFragment;
        this.arg$2 = liveCastChatModelChat;
    }

    /**
     * Lambda$34 is built from the same pair of arguments for the error path.
     */
    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment, LiveCastChatModelChat liveCastChatModelChat) {
        return new BaseLiveCastOverlayFragment$$Lambda$33(baseLiveCastOverlayFragment, liveCastChatModelChat);
    }

    @Override
    public void call(Object response) {
        this.arg$1.handleWriteResponse(this.arg$2, (SnowWriteResponse) response);
    }
}
