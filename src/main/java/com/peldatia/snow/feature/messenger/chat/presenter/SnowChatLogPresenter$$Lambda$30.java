/*
 * Action1 that binds a presenter and a ChatLogViewModel, and for each emitted SnowProfile calls
 * SnowChatLogPresenter.updateWithProfile with the presenter, the model and the profile.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$30 implements Action1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogViewModel model;

    private SnowChatLogPresenter$$Lambda$30(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel) {
        this.presenter = snowChatLogPresenter;
        this.model = chatLogViewModel;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel) {
        return new SnowChatLogPresenter$$Lambda$30(snowChatLogPresenter, chatLogViewModel);
    }

    @Override
    public void call(Object obj) {
        // As an Action1 it returns nothing, so this ends the chain for each profile. Any result of
        // updateWithProfile is dropped, unlike the Func1 that calls withProfile and passes its
        // result on.
        SnowChatLogPresenter.updateWithProfile(this.presenter, this.model, (SnowProfile) obj);
    }
}
