/*
 * Action1 that hands each emitted ChatLogViewModel to updateChatLog on the presenter captured at
 * create. A fresh instance is made per call. A value of another type fails the cast before the
 * presenter is reached.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$23 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$23(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$23(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.updateChatLog((ChatLogViewModel) obj);
    }
}
