package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Action1;

/**
 * Handles an emitted chat with the view model and three strings captured at creation. The strings
 * are forwarded in constructor order, so swapping them at the create() call silently changes their
 * meaning.
 */
final class SnowChatLogPresenter$$Lambda$33 implements Action1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogViewModel model;
    private final String first;
    private final String second;
    private final String third;

    private SnowChatLogPresenter$$Lambda$33(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, String first, String second, String third) {
        this.presenter = snowChatLogPresenter;
        this.model = chatLogViewModel;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, String first, String second, String third) {
        return new SnowChatLogPresenter$$Lambda$33(snowChatLogPresenter, chatLogViewModel, first, second, third);
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.resendToChat(this.presenter, this.model, this.first, this.second, this.third, (SnowChat) obj);
    }
}
