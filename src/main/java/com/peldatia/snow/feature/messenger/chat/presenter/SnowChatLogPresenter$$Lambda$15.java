/*
 * Func1 that maps each emitted Long id to getProfile on the captured service. The Long is unboxed
 * before the call, so a null value throws NullPointerException instead of reaching the service.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$15 implements Func1 {
    private final IExtSnowChatService service;

    private SnowChatLogPresenter$$Lambda$15(IExtSnowChatService iExtSnowChatService) {
        this.service = iExtSnowChatService;
    }

    public static Func1 create(IExtSnowChatService iExtSnowChatService) {
        return new SnowChatLogPresenter$$Lambda$15(iExtSnowChatService);
    }

    @Override
    public Object call(Object obj) {
        return this.service.getProfile(((Long) obj).longValue());
    }
}
