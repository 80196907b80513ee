/*
 * Stateless Action1: create returns one shared instance, which casts each emitted value to String
 * and passes it to SnowChatLogPresenter.logTitle.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$32 implements Action1 {
    private static final SnowChatLogPresenter$$Lambda$32 INSTANCE = new SnowChatLogPresenter$$Lambda$32();

    private SnowChatLogPresenter$$Lambda$32() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        SnowChatLogPresenter.logTitle((String) obj);
    }
}
