package com.peldatia.snow.feature.messenger;

import android.util.Pair;

import com.peldatia.snow.business.UserBO;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.olaf.common.util.LidUtils;

import rx.Observable;

import rx.functions.Func1;

/**
 * Unlike the shared stateless functions, each create call builds a new instance tied to one
 * service.
 */
final class ExtSnowChatService$$Lambda$21 implements Func1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$21(ExtSnowChatService service) {
        this.service = service;
    }

    public static Func1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$21(service);
    }

    @Override
    public Object call(Object obj) {
        Pair pair = (Pair) obj;
        SnowChat chat = (SnowChat) pair.first;
        long uid = (Long) pair.second;
        // A member who is neither a friend nor the current user has their profile loaded first;
        // the chat time, taken from the chat's last log id, is written only if that member has
        // become a friend by then. Friends and the current user are updated at once and emit
        // nothing downstream.
        if (!this.service.friendService.isFriend(uid) && !UserBO.isCurrentUserSeq(uid)) {
            return Observable.just(Long.valueOf(uid))
                    .flatMap(this.service::getProfile, 1)
                    .doOnNext(profile -> {
                        if (this.service.friendService.isFriend(uid) || UserBO.isCurrentUserSeq(uid)) {
                            this.service.friendService.updateFriend(uid, chat.getChatId(), LidUtils.getTime(chat.getLastLogId()));
                        }
                    });
        }
        this.service.friendService.updateFriend(uid, chat.getChatId(), LidUtils.getTime(chat.getLastLogId()));
        return Observable.<SnowProfile>empty();
    }
}
