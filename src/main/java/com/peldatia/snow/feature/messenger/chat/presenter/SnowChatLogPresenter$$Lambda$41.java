/*
 * Stateless Func1 whose one shared instance maps each emitted SnowChatLog to
 * SnowChatLogPresenter.toViewModel of it. A value of another type throws ClassCastException at the
 * cast.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$41 implements Func1 {
    private static final SnowChatLogPresenter$$Lambda$41 INSTANCE = new SnowChatLogPresenter$$Lambda$41();

    private SnowChatLogPresenter$$Lambda$41() {
    }

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return SnowChatLogPresenter.toViewModel((SnowChatLog) obj);
    }
}
