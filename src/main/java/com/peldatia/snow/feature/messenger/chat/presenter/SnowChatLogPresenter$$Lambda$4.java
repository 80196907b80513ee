/*
 * Stateless Func1 that maps each emitted List to a Boolean from IsNotEmpty.check, giving a
 * predicate shape that RxJava filter and similar operators accept.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import java.util.Collection;
import java.util.List;

import me.snow.utils.struct.IsNotEmpty;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$4 implements Func1 {
    private static final SnowChatLogPresenter$$Lambda$4 INSTANCE = new SnowChatLogPresenter$$Lambda$4();

    private SnowChatLogPresenter$$Lambda$4() {
    }

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // Boolean.valueOf boxes the primitive result, because Func1 returns Object.
        return Boolean.valueOf(IsNotEmpty.check((Collection) (List) obj));
    }
}
