/*
 * Stateless error callback for the pending-log send. It hands each Throwable to
 * SnowChatLogPresenter$2.ignoreResendError, whose body is empty, so send errors end here without
 * effect.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$2$$Lambda$2 implements Action1 {
    private static final SnowChatLogPresenter$2$$Lambda$2 INSTANCE = new SnowChatLogPresenter$2$$Lambda$2();

    private SnowChatLogPresenter$2$$Lambda$2() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter$2.ignoreResendError((Throwable) obj);
    }
}
