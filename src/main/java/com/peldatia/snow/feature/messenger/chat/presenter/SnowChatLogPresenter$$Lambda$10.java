/*
 * Stateless error callback: every create call returns the one shared instance, which casts each
 * emitted value to Throwable and hands it to SnowChatLogPresenter.logStreamError.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$10 implements Action1 {
    private static final SnowChatLogPresenter$$Lambda$10 INSTANCE = new SnowChatLogPresenter$$Lambda$10();

    private SnowChatLogPresenter$$Lambda$10() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.logStreamError((Throwable) obj);
    }
}
