/*
 * Action0 that calls SnowChatLogPresenter.finishLoading with the bound presenter. Like every
 * RxJava Action0 it takes no value, so it can only react to the event itself and never to any
 * item.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import rx.functions.Action0;

final class SnowChatLogPresenter$$Lambda$40 implements Action0 {
    private final SnowChatLogPresenter presenter;

    private SnowChatLogPresenter$$Lambda$40(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    public static Action0 create(SnowChatLogPresenter snowChatLogPresenter) {
        return new SnowChatLogPresenter$$Lambda$40(snowChatLogPresenter);
    }

    @Override
    public void call() {
        SnowChatLogPresenter.finishLoading(this.presenter);
    }
}
