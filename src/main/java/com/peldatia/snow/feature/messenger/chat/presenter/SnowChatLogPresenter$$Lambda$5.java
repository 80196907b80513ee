/*
 * Func1 that maps each emitted SnowChatLog, together with the bound presenter, to the result of
 * SnowChatLogPresenter.convertChatLog. Because it returns a value, the conversion result becomes
 * the next item in the stream.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$5 implements Func1 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$5(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Func1 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$5(snowChatLogPresenter);
    }

    @Override
    public Object call(Object obj) {
        return SnowChatLogPresenter.convertChatLog(this.presenter, (SnowChatLog) obj);
    }
}
