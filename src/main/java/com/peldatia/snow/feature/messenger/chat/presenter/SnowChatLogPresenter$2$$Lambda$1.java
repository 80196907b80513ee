/*
 * Stateless Action1 used as the item callback of the pending-log send. Its one shared instance
 * passes each emitted SnowChatLog to SnowChatLogPresenter$2.ignoreResentChatLog, which has an
 * empty body.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Action1;

final class SnowChatLogPresenter$2$$Lambda$1 implements Action1 {
    private static final SnowChatLogPresenter$2$$Lambda$1 INSTANCE = new SnowChatLogPresenter$2$$Lambda$1();

    private SnowChatLogPresenter$2$$Lambda$1() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter$2.ignoreResentChatLog((SnowChatLog) obj);
    }
}
