/*
 * Stateless Func1 whose one shared instance maps each emitted List to
 * SnowChatLogPresenter.toViewModels of that list. A non-List value throws ClassCastException at
 * the cast.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import java.util.List;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$3 implements Func1 {
    private static final SnowChatLogPresenter$$Lambda$3 INSTANCE = new SnowChatLogPresenter$$Lambda$3();

    private SnowChatLogPresenter$$Lambda$3() {
    }

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return SnowChatLogPresenter.toViewModels((List) obj);
    }
}
