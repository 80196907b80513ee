package com.peldatia.snow.feature.messenger.push;

import com.peldatia.snow.feature.messenger.UserProfileService;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;

/**
 * Handles a snap read alert reported over the chat connection.
 */
public class SnapReadAlertSubscriber extends BaseChatPushSubscriber {

    public SnapReadAlertSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        super(chatService, profileService, userIdentifier);
    }
}
