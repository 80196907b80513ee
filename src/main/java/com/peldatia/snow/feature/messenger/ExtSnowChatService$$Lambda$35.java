package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.util.logger.NLog;

import me.snow.chat.repository.model.SnowWritingResponse;

import rx.functions.Action1;

/**
 * Stateless, so the single instance is shared; it only logs the successful writing signal.
 */
final class ExtSnowChatService$$Lambda$35 implements Action1 {
    private static final ExtSnowChatService$$Lambda$35 instance = new ExtSnowChatService$$Lambda$35();

    private ExtSnowChatService$$Lambda$35() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        NLog.debug(ExtSnowChatService.TAG, "sendWriting success");
    }
}
