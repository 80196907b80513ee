/*
 * Error action for a chat write that passes the captured chat model and the Throwable to
 * handleWriteError.
 */
package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$34 implements Action1 {
    private final BaseLiveCastOverlayFragment arg$1;
    /**
     * Holding the model tells the error handler which message failed; lambdaFactory$ builds one
     * instance for each model passed to it.
     */
    private final LiveCastChatModelChat arg$2;

    private BaseLiveCastOverlayFragment$$Lambda$34(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment, LiveCastChatModelChat liveCastChatModelChat) {
        this.arg$1 = baseLiveCastOverlayFragment;
        this.arg$2 = liveCastChatModelChat;
    }

    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment, LiveCastChatModelChat liveCastChatModelChat) {
        return new BaseLiveCastOverlayFragment$$Lambda$34(baseLiveCastOverlayFragment, liveCastChatModelChat);
    }

    @Override
    public void call(Object throwable) {
        // The Throwable cast holds for an RxJava error callback, which only ever receives
        // Throwables.
        this.arg$1.handleWriteError(this.arg$2, (Throwable) throwable);
    }
}
