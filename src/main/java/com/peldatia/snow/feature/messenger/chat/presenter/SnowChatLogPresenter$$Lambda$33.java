/*
 * Action1 that binds a presenter, a ChatLogViewModel and three strings. When a SnowChat is
 * emitted, it calls SnowChatLogPresenter.resendToChat with all five bound values followed by that
 * chat.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$33 implements Action1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogViewModel model;
    /**
     * The three strings are captured when the resend is set up, so the resend uses them as they
     * were then, whatever the model holds by the time the chat arrives.
     */
    private final String message;
    private final String extMessage;
    private final String messageTags;

    private SnowChatLogPresenter$$Lambda$33(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, String message, String extMessage, String messageTags) {
        this.presenter = snowChatLogPresenter;
        this.model = chatLogViewModel;
        this.message = message;
        this.extMessage = extMessage;
        this.messageTags = messageTags;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel, String message, String extMessage, String messageTags) {
        return new SnowChatLogPresenter$$Lambda$33(snowChatLogPresenter, chatLogViewModel, message, extMessage, messageTags);
    }

    @Override
    public void call(Object obj) {
        // Argument order is model, message, extMessage, messageTags and then the chat. message,
        // extMessage and messageTags share the type String, so the compiler will not catch a
        // reordering.
        SnowChatLogPresenter.resendToChat(this.presenter, this.model, this.message, this.extMessage, this.messageTags, (SnowChat) obj);
    }
}
