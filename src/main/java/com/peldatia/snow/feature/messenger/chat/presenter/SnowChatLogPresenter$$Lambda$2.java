/*
 * Stateless error callback: create always returns the one shared instance, which casts each
 * emitted value to Throwable and passes it to SnowChatLogPresenter.logChatUpdateError.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$2 implements Action1 {
    private static final SnowChatLogPresenter$$Lambda$2 INSTANCE = new SnowChatLogPresenter$$Lambda$2();

    private SnowChatLogPresenter$$Lambda$2() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.logChatUpdateError((Throwable) obj);
    }
}
