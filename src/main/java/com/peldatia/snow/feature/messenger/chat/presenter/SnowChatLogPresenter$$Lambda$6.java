/*
 * Action1 that passes the bound presenter and each emitted SnowChatLog to
 * SnowChatLogPresenter.updateWithChatLog. It returns nothing, so any result of that call is
 * dropped and the item ends here.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$6 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$6(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$6(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.updateWithChatLog(this.presenter, (SnowChatLog) obj);
    }
}
