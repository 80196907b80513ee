/*
 * Adapts a ReadCounter to an RxJava Action1: each emitted value is cast to List and passed to that
 * counter's update, and every create call wraps the given counter in a new instance.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import java.util.List;

import me.snow.chat.ReadCounter;

import rx.functions.Action1;

final class SnowChatLogPresenter$$Lambda$1 implements Action1 {
    private final ReadCounter counter;

    private SnowChatLogPresenter$$Lambda$1(ReadCounter readCounter) {
        this.counter = readCounter;
    }

    public static Action1 create(ReadCounter readCounter) {
        return new SnowChatLogPresenter$$Lambda$1(readCounter);
    }

    @Override
    public void call(Object obj) {
        this.counter.update((List) obj);
    }
}
