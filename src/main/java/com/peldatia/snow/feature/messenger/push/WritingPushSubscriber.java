package com.peldatia.snow.feature.messenger.push;

import com.peldatia.snow.feature.messenger.UserProfileService;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;

/**
 * Handles a friend writing reported over the chat connection.
 */
public class WritingPushSubscriber extends BaseChatPushSubscriber {

    public WritingPushSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        super(chatService, profileService, userIdentifier);
    }
}
