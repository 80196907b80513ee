/*
 * Func1 that binds a presenter and a ChatLogViewModel, and turns each emitted SnowProfile into the
 * result of SnowChatLogPresenter.withProfile called with the presenter, the model and the profile.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$22 implements Func1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogViewModel model;

    private SnowChatLogPresenter$$Lambda$22(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel) {
        this.presenter = snowChatLogPresenter;
        this.model = chatLogViewModel;
    }

    public static Func1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel) {
        return new SnowChatLogPresenter$$Lambda$22(snowChatLogPresenter, chatLogViewModel);
    }

    @Override
    public Object call(Object obj) {
        // The returned value becomes the next item downstream, so whatever withProfile returns,
        // null included, is what subscribers after this step receive.
        return SnowChatLogPresenter.withProfile(this.presenter, this.model, (SnowProfile) obj);
    }
}
