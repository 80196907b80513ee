package com.peldatia.snow.feature.messenger.push;

import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.feature.messenger.UserProfileService;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;
import me.snow.chat.repository.model.SnowWritingResponse;

/**
 * Handles a friend writing reported over the chat connection.
 */
public class WritingPushSubscriber extends BaseChatPushSubscriber {

    public WritingPushSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        super(chatService, profileService, userIdentifier);
    }

    /** Someone else typing: handed to the open chat room, which shows its typing indicator. */
    @Override
    public void onNext(Object event) {
        if (((SnowWritingResponse) event).getUid() != userIdentifier.getUid()) {
            BusProvider.getInstance().postEvent(event);
        }
    }
}
