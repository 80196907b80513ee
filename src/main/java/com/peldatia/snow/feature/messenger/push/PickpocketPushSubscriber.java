package com.peldatia.snow.feature.messenger.push;

import com.peldatia.snow.feature.messenger.UserProfileService;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;

/**
 * Handles a pickpocket (a log taken back) reported over the chat connection.
 */
public class PickpocketPushSubscriber extends BaseChatPushSubscriber {

    public PickpocketPushSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        super(chatService, profileService, userIdentifier);
    }
}
