/*
 * Runnable that calls SnowChatLogPresenter.removeFromList with the presenter and ChatLogViewModel
 * bound at create. It takes no input when run, so everything the removal needs must be bound when
 * the instance is made.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;

final class SnowChatLogPresenter$$Lambda$24 implements Runnable {
    private final SnowChatLogPresenter presenter;
    private final ChatLogViewModel model;

    private SnowChatLogPresenter$$Lambda$24(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel) {
        this.presenter = snowChatLogPresenter;
        this.model = chatLogViewModel;
    }

    public static Runnable create(SnowChatLogPresenter snowChatLogPresenter, ChatLogViewModel chatLogViewModel) {
        return new SnowChatLogPresenter$$Lambda$24(snowChatLogPresenter, chatLogViewModel);
    }

    @Override
    public void run() {
        SnowChatLogPresenter.removeFromList(this.presenter, this.model);
    }
}
