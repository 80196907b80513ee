/*
 * Action1 that passes each emitted Long, with the bound presenter, to
 * SnowChatLogPresenter.onLastReadTimeChanged. The value is cast but not unboxed, so null reaches
 * that method as null.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$38 implements Action1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$38(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$38(snowChatLogPresenter);
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.onLastReadTimeChanged(this.presenter, (Long) obj);
    }
}
