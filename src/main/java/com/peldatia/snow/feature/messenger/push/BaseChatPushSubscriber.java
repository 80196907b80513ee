package com.peldatia.snow.feature.messenger.push;

import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.messenger.UserProfileService;
import com.peldatia.snow.object.event.broadcast.ChatChannelDataChangeEvent;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;
import rx.Subscriber;

/**
 * Turns a chat event that arrived over the chat connection into a refresh of the chat list and
 * the tab bar, the way a push would. An error ends only this subscription.
 */
abstract class BaseChatPushSubscriber extends Subscriber<Object> {
    final SnowChatService chatService;
    final UserProfileService profileService;
    final UserIdentifier userIdentifier;

    BaseChatPushSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        this.chatService = chatService;
        this.profileService = profileService;
        this.userIdentifier = userIdentifier;
    }

    @Override
    public void onNext(Object event) {
        BusProvider.getInstance().postEvent(new ChatChannelDataChangeEvent());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        NLog.debugByClass(getClass(), "push subscription ended: " + e);
    }
}
