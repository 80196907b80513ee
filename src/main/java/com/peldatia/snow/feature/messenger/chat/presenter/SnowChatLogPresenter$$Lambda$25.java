/*
 * Action1 that passes each emitted Long to SnowChatLogPresenter.requestLoadMore together with the
 * bound presenter. The Long is only cast, not unboxed, so a null value reaches requestLoadMore as
 * null.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$25 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$25(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$25(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.requestLoadMore(this.presenter, (Long) obj);
    }
}
