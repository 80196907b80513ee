package com.peldatia.snow.feature.messenger.push;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.messenger.UserProfileService;
import com.peldatia.snow.feature.scheme.SnowScheme;
import com.peldatia.snow.network.push.PushContent;
import com.peldatia.snow.network.push.PushType;
import com.peldatia.snow.object.event.broadcast.ChatChannelDataChangeEvent;
import com.peldatia.snow.object.event.broadcast.PushEvent;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;
import rx.Subscriber;

/**
 * Turns a chat event that arrived over the chat connection into a refresh of the chat list and
 * the tab bar, and into what a push of the same kind shows. An error ends only this subscription.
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

    /**
     * The in-app notice of another user's event in a chat, as a push shows it: the sender's name
     * over the text; tapping it opens the chat. My own events give none.
     */
    void notice(long chatId, long senderUid, String text, PushType pushType) {
        if (senderUid == userIdentifier.getUid()) {
            return;
        }
        profileService.getProfile(senderUid).first().onErrorReturn(throwable -> null).subscribe(profile -> {
            JsonObject aps = new JsonObject();
            aps.addProperty("alert", text);
            JsonObject acme2 = new JsonObject();
            if (profile != null) {
                acme2.addProperty("senderId", profile.getFriendId());
                acme2.addProperty("senderName", profile.getName());
                acme2.addProperty("senderProfilePath", profile.getProfilePath());
            }
            JsonObject content = new JsonObject();
            content.add("aps", aps);
            content.add("acme2", acme2);
            BusProvider.getInstance().postEvent(PushEvent.builder()
                    .pushContent(new Gson().fromJson(content, PushContent.class))
                    .pushType(pushType)
                    .intent(SplashActivity.createIntent(NbApplication.getAppContext(), SnowScheme.getChatUri(chatId)))
                    .build());
        }, throwable -> NLog.error(getClass().getSimpleName(), throwable));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        NLog.debugByClass(getClass(), "push subscription ended: " + e);
    }
}
