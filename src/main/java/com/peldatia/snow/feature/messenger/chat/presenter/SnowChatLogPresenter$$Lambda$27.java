/*
 * Action1 that forwards each emitted Long, with the bound presenter, to
 * SnowChatLogPresenter.onUnreadCountChanged. The value is cast but not unboxed, so null is passed
 * through to that method unchanged.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$27 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$27(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$27(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.onUnreadCountChanged(this.presenter, (Long) obj);
    }
}
