/*
 * Stateless error callback: each create call returns the same shared instance, which casts the
 * emitted value to Throwable and passes it to SnowChatLogPresenter.logStreamError.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$35 implements Action1 {
    private static final SnowChatLogPresenter$$Lambda$35 INSTANCE = new SnowChatLogPresenter$$Lambda$35();

    private SnowChatLogPresenter$$Lambda$35() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.logStreamError((Throwable) obj);
    }
}
