/*
 * Action1 that passes each emitted ChatLogViewModel to the bound presenter's updateChatLog. create
 * builds a fresh instance per call. A value of another type fails the cast with ClassCastException
 * before updateChatLog runs.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$17 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$17(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$17(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.updateChatLog((ChatLogViewModel) obj);
    }
}
