/*
 * Action1 that passes the bound presenter and each emitted Throwable to
 * SnowChatLogPresenter.stopLoadingOnError. Unlike the shared logging callbacks, it needs the
 * presenter, so each create call makes a new instance.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$43 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$43(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$43(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.stopLoadingOnError(this.presenter, (Throwable) obj);
    }
}
