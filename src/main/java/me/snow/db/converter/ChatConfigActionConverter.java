/*
 * Builds a fresh settings object from a chat's own settings and the general ones. The bang timer
 * and the four snap replay values come from the chat when set above zero. The session, proxy and
 * socket values always come from the general settings. Neither argument may be null, as both are
 * read directly.
 */
package me.snow.db.converter;

import me.snow.db.model.DefaultChatConfigAction;
import me.snow.db.model.iface.IChatConfigAction;

/** Lays a chat's own settings over the general ones: a value the chat does not set is taken from the general. */
public final class ChatConfigActionConverter {
    private ChatConfigActionConverter() {
    }

    public static IChatConfigAction convert(IChatConfigAction chatAction, IChatConfigAction defaultAction) {
        DefaultChatConfigAction result = new DefaultChatConfigAction();
        // Zero or negative means unset: a chat timer of 0 with a general timer of 10 gives 10.
        result.setChatlogBangTimer(chatAction.getChatlogBangTimer() > 0 ? chatAction.getChatlogBangTimer() : defaultAction.getChatlogBangTimer());
        // These connection values ignore the chat's own settings.
        result.setSessionProxyPort(defaultAction.getSessionProxyPort());
        result.setSessionIntervalMax(defaultAction.getSessionIntervalMax());
        result.setSessionIntervalInit(defaultAction.getSessionIntervalInit());
        result.setSessionIntervalFactor(defaultAction.getSessionIntervalFactor());
        result.setSocketReadTimeout(defaultAction.getSocketReadTimeout());
        result.setSessionUseSsl(defaultAction.isSessionUseSsl());
        result.setMySnapReplayTimeout(pick(chatAction.getMySnapReplayTimeout(), defaultAction.getMySnapReplayTimeout()));
        result.setMySnapPlayCount(pick(chatAction.getMySnapPlayCount(), defaultAction.getMySnapPlayCount()));
        result.setOtherSnapReplayTimeout(pick(chatAction.getOtherSnapReplayTimeout(), defaultAction.getOtherSnapReplayTimeout()));
        result.setOtherSnapPlayCount(pick(chatAction.getOtherSnapPlayCount(), defaultAction.getOtherSnapPlayCount()));
        return result;
    }

    private static int pick(int own, int general) {
        return own > 0 ? own : general;
    }
}
