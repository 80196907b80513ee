/*
 * Stateless completion callback for the pending-log send. Its one shared instance calls
 * SnowChatLogPresenter$2.ignoreResendCompletion, which has an empty body.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action0;

final class SnowChatLogPresenter$2$$Lambda$3 implements Action0 {
    private static final SnowChatLogPresenter$2$$Lambda$3 INSTANCE = new SnowChatLogPresenter$2$$Lambda$3();

    private SnowChatLogPresenter$2$$Lambda$3() {
    }

    public static Action0 create() {
        return INSTANCE;
    }

    @Override
    public void call() {
        SnowChatLogPresenter$2.ignoreResendCompletion();
    }
}
