package com.peldatia.snow.feature.messenger.push;

import com.peldatia.snow.feature.messenger.UserProfileService;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;

/**
 * Handles a new chat log reported over the chat connection.
 */
public class ChatLogPushSubscriber extends BaseChatPushSubscriber {

    public ChatLogPushSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        super(chatService, profileService, userIdentifier);
    }
}
