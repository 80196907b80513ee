/*
 * Writes a fixed debug line under the service's tag each time it is run. It takes no input and
 * keeps no state, so one instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.util.logger.NLog;

import rx.functions.Action0;

final class ExtSnowChatService$$Lambda$10 implements Action0 {
    private static final ExtSnowChatService$$Lambda$10 instance = new ExtSnowChatService$$Lambda$10();

    private ExtSnowChatService$$Lambda$10() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        NLog.debug(ExtSnowChatService.TAG, "isConnectedCalled");
    }
}
