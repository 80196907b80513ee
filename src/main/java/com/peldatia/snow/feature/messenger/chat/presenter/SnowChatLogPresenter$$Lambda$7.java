/*
 * Action1 that hands each emitted SnowChat, together with the bound presenter, to
 * SnowChatLogPresenter.refreshIfCurrentChat. A value of another type throws ClassCastException
 * before the presenter is reached.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$7 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$7(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$7(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.refreshIfCurrentChat(this.presenter, (SnowChat) obj);
    }
}
