package com.peldatia.snow.object.event.broadcast;

import android.content.Intent;

import com.peldatia.snow.network.push.PushContent;
import com.peldatia.snow.network.push.PushType;

import lombok.Builder;
import lombok.Getter;

/**
 * A push that arrived while the app is open, for screens that show it in-app. intent is what
 * tapping the notification opens.
 */
@Getter
@Builder
public class PushEvent {
    private PushContent pushContent;
    private PushType pushType;
    private Intent intent;

    /**
     * The chat protocol's push type of the same name, or null when the push is not a chat one.
     */
    public me.snow.chat.protocol.PushType getChatPushType() {
        if (pushType == null) {
            return null;
        }
        for (me.snow.chat.protocol.PushType chatPushType : me.snow.chat.protocol.PushType.values()) {
            if (chatPushType.name().equals(pushType.name())) {
                return chatPushType;
            }
        }
        return null;
    }
}
