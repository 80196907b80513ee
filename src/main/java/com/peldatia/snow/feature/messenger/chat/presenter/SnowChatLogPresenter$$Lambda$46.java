/*
 * Action1 that binds a presenter, a ChatLogViewModel and three strings. When a SnowProfile is
 * emitted, it calls SnowChatLogPresenter.updateResendLogWithProfile with those five values and the
 * profile.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$46 implements Action1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogViewModel model;
    private final String message;
    private final String extMessage;
    /**
     * The three strings are captured when the callback is created, so the update uses the text as
     * it was at that point, not values read from the model later.
     */
    private final String messageTags;

    private SnowChatLogPresenter$$Lambda$46(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, String message, String extMessage, String messageTags) {
        this.presenter = snowChatLogPresenter;
        this.model = chatLogViewModel;
        this.message = message;
        this.extMessage = extMessage;
        this.messageTags = messageTags;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, String message, String extMessage, String messageTags) {
        return new SnowChatLogPresenter$$Lambda$46(snowChatLogPresenter, chatLogViewModel, message, extMessage, messageTags);
    }

    @Override
    public void call(Object obj) {
        // The order is model, message, extMessage, messageTags and then the profile, the same
        // order resendToChat uses in the sibling Action1. The three String parameters can be
        // swapped without any compile error, so keep them aligned with the target's parameters.
        SnowChatLogPresenter.updateResendLogWithProfile(this.presenter, this.model, this.message, this.extMessage, this.messageTags, (SnowProfile) obj);
    }
}
