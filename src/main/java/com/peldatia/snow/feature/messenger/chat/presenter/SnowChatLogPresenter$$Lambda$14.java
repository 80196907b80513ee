/*
 * Action1 that hands each emitted ChatLogViewModel to updateChatLog on the presenter bound at
 * create. The instance keeps that presenter referenced for as long as the callback itself is held.
 * A value of any other type throws ClassCastException at the cast.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$14 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$14(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$14(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.updateChatLog((ChatLogViewModel) obj);
    }
}
