/*
 * Handles a lifecycle event from the chat connection. It logs the event's type and, for any type
 * but CONNECTED, shows the error window with the service's message string. It captures nothing, so
 * one instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;

import me.snow.chat.LifecycleEvent;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$11 implements Action1 {
    private static final ExtSnowChatService$$Lambda$11 instance = new ExtSnowChatService$$Lambda$11();

    private ExtSnowChatService$$Lambda$11() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // Any event other than CONNECTED shows the connection error window.
        LifecycleEvent event = (LifecycleEvent) obj;
        // The type is logged before the check, so every event leaves a debug line, CONNECTED
        // included.
        NLog.debug(ExtSnowChatService.TAG, "isConnected lifecycleEvent : " + event.getType());
        if (event.getType() != LifecycleEvent.Type.CONNECTED) {
            ErrorWindowCompat.show(R.string.ext_snow_chat_service);
        }
    }
}
