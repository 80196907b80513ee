package com.peldatia.snow.feature.messenger.push;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.UserProfileService;
import com.peldatia.snow.network.push.PushType;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;
import me.snow.chat.repository.model.SnowPickpocketResponse;
import me.snow.chat.struct.chat.PickpocketType;

/**
 * Handles a pickpocket (a log taken back) reported over the chat connection.
 */
public class PickpocketPushSubscriber extends BaseChatPushSubscriber {

    public PickpocketPushSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        super(chatService, profileService, userIdentifier);
    }

    /** A friend took a screenshot of or saved my snap: the alert a screenshot push shows. */
    @Override
    public void onNext(Object event) {
        super.onNext(event);
        SnowPickpocketResponse pickpocket = (SnowPickpocketResponse) event;
        int text = pickpocket.getPickpocketType() == PickpocketType.SAVE ? R.string.chat_push_saved : R.string.chat_push_screenshot;
        notice(pickpocket.getChatId(), pickpocket.getUid(), NbApplication.getAppContext2().getString(text), PushType.SCREEN_SHOT);
    }
}
