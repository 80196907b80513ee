/*
 * Turns a snap-read event from the chat connection into a chat-type alert: after the base
 * handling, the event's chat id and reader uid go to notice together with the localized snap-read
 * text.
 */
package com.peldatia.snow.feature.messenger.push;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.UserProfileService;
import com.peldatia.snow.network.push.PushType;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;
import me.snow.chat.repository.model.SnowSnapReadResponse;

/**
 * Handles a snap read alert reported over the chat connection.
 */
public class SnapReadAlertSubscriber extends BaseChatPushSubscriber {

    public SnapReadAlertSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        super(chatService, profileService, userIdentifier);
    }

    /** A friend opened my snap: the snap-read alert. */
    @Override
    public void onNext(Object event) {
        super.onNext(event);
        // Every event routed to this subscriber must be a SnowSnapReadResponse; any other type
        // fails this cast.
        SnowSnapReadResponse read = (SnowSnapReadResponse) event;
        notice(read.getChatId(), read.getUid(), NbApplication.getAppContext().getString(R.string.chat_push_snap_read), PushType.CHAT);
    }
}
