package com.peldatia.snow.feature.messenger.push;

import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.UserProfileService;
import com.peldatia.snow.network.push.PushType;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;
import me.snow.chat.repository.model.SnowChatLog;

/**
 * Handles a new chat log reported over the chat connection.
 */
public class ChatLogPushSubscriber extends BaseChatPushSubscriber {

    public ChatLogPushSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        super(chatService, profileService, userIdentifier);
    }

    /** A new message from someone else: its text (or the new-message label) as an in-app notice. */
    @Override
    public void onNext(Object event) {
        super.onNext(event);
        SnowChatLog log = (SnowChatLog) event;
        String text = TextUtils.isEmpty(log.getMessage())
                ? NbApplication.getAppContext().getString(R.string.message_description_ready) : log.getMessage();
        notice(log.getChatId(), log.getSenderSeq(), text, PushType.CHAT);
    }
}
