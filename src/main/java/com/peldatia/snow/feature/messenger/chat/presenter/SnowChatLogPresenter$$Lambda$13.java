/*
 * Func1 that closes over a presenter, a long id and a ChatLogViewModel, and for each emitted List
 * returns SnowChatLogPresenter.applyProfileFromList called with those three and the list.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

import java.util.List;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$13 implements Func1 {
    private final SnowChatLogPresenter presenter;
    /**
     * The id is a primitive copied at create time and passed unchanged on every call, so another
     * id needs another create call.
     */
    private final long id;
    private final ChatLogViewModel model;

    private SnowChatLogPresenter$$Lambda$13(SnowChatLogPresenter snowChatLogPresenter, long id, ChatLogViewModel chatLogViewModel) {
        this.presenter = snowChatLogPresenter;
        this.id = id;
        this.model = chatLogViewModel;
    }

    public static Func1 create(SnowChatLogPresenter snowChatLogPresenter, long id, ChatLogViewModel chatLogViewModel) {
        return new SnowChatLogPresenter$$Lambda$13(snowChatLogPresenter, id, chatLogViewModel);
    }

    @Override
    public Object call(Object obj) {
        return SnowChatLogPresenter.applyProfileFromList(this.presenter, this.id, this.model, (List) obj);
    }
}
