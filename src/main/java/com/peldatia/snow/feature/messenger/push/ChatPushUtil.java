package com.peldatia.snow.feature.messenger.push;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import rx.Observable;

/**
 * Counts for chat notifications.
 */
public class ChatPushUtil {

    /**
     * The unread chat messages stored on this device, plus one for the message of chat tid that a
     * push just announced and that is not stored yet (tid 0: none).
     */
    public static int getBadgeCount(long tid) {
        IExtSnowChatService chatService = NbApplication.getInstance().getAppComponent().chatService();
        long unread = chatService.getAllChats()
                .first()
                .flatMap(Observable::from)
                .flatMap(chat -> chatService.getUnreadCount(chat.getChatId()).first())
                .reduce(0L, (sum, count) -> sum + count)
                .toBlocking()
                .single();
        return (int) unread + (tid != 0 ? 1 : 0);
    }
}
