package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Action1;

/**
 * Consumes an emitted profile with the captured view model and three strings, forwarded in
 * constructor order. This is the same set the chat variant uses, but it acts on a profile.
 */
final class SnowChatLogPresenter$$Lambda$46 implements Action1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogViewModel model;
    private final String first;
    private final String second;
    private final String third;

    private SnowChatLogPresenter$$Lambda$46(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, String first, String second, String third) {
        this.presenter = snowChatLogPresenter;
        this.model = chatLogViewModel;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, String first, String second, String third) {
        return new SnowChatLogPresenter$$Lambda$46(snowChatLogPresenter, chatLogViewModel, first, second, third);
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.updateResendLogWithProfile(this.presenter, this.model, this.first, this.second, this.third, (SnowProfile) obj);
    }
}
