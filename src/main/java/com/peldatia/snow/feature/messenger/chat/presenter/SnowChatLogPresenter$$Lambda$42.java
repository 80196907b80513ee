/*
 * Stateless Action1: the single shared instance, returned by every create call, casts each emitted
 * value to SnowChat and passes it to SnowChatLogPresenter.logChat.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$42 implements Action1 {
    private static final SnowChatLogPresenter$$Lambda$42 INSTANCE = new SnowChatLogPresenter$$Lambda$42();

    private SnowChatLogPresenter$$Lambda$42() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.logChat((SnowChat) obj);
    }
}
