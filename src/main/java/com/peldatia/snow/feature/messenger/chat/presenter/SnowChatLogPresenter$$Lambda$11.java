/*
 * Binds a presenter and a ChatLogViewModel into an Action1 that, when a Realm is emitted, calls
 * SnowChatLogPresenter.deleteUploadMedia with the presenter, the model and that Realm.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import io.realm.Realm;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$11 implements Action1 {
    private final SnowChatLogPresenter presenter;
    private final ChatLogViewModel model;

    private SnowChatLogPresenter$$Lambda$11(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel) {
        this.presenter = snowChatLogPresenter;
        this.model = chatLogViewModel;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel) {
        return new SnowChatLogPresenter$$Lambda$11(snowChatLogPresenter, chatLogViewModel);
    }

    @Override
    public void call(Object obj) {
        // Only the Realm comes from the stream. The presenter and model are fixed when create is
        // called, so each instance always acts on the one model it was built with.
        SnowChatLogPresenter.deleteUploadMedia(this.presenter, this.model, (Realm) obj);
    }
}
