/*
 * Debug-logging action for ChatPublic items on the notice-chat-logs path, held as a single static
 * instance that lambdaFactory$ returns.
 */
package com.peldatia.snow.feature.livecast.overlay;

import com.peldatia.nb.common.util.logger.NLog;

import me.snow.chat.struct.chat.ChatPublic;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$12 implements Action1 {
    /**
     * Created once in the static initializer; the private constructor keeps it the only instance,
     * so every caller shares this object.
     */
    private static final BaseLiveCastOverlayFragment$$Lambda$12 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$12();
    }

    private BaseLiveCastOverlayFragment$$Lambda$12() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object chatPublic) {
        // Logs each ChatPublic, so this shared instance needs no fragment and keeps none reachable.
        NLog.debugFormat(BaseLiveCastOverlayFragment.TAG, "setPublicReceive() - NOTICE_CHAT_LOGS: %s", (ChatPublic) chatPublic);
    }
}
