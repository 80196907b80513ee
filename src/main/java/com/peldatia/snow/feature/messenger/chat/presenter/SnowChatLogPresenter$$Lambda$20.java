/*
 * Action1 bound to one presenter that forwards every emitted ChatLogViewModel to its
 * updateChatLog. A new instance is made per create call. A value of any other type throws
 * ClassCastException at the cast.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$20 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$20(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$20(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.updateChatLog((ChatLogViewModel) obj);
    }
}
