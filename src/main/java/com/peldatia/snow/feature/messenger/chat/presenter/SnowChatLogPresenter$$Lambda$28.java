/*
 * Action1 that passes the bound presenter and each emitted Long to
 * SnowChatLogPresenter.removeChatLogById. Only a cast is applied, so a null id reaches that method
 * as null instead of failing here.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$28 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$28(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$28(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.removeChatLogById(this.presenter, (Long) obj);
    }
}
