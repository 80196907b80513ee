/*
 * Func1 that resolves each emitted Long id to the captured service's getProfile result. The value
 * is unboxed first, so a null element throws NullPointerException before any lookup.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$45 implements Func1 {
    private final IExtSnowChatService service;

    private SnowChatLogPresenter$$Lambda$45(IExtSnowChatService iExtSnowChatService) {
        this.service = iExtSnowChatService;
    }

    public static Func1 create(IExtSnowChatService iExtSnowChatService) {
        return new SnowChatLogPresenter$$Lambda$45(iExtSnowChatService);
    }

    @Override
    public Object call(Object obj) {
        return this.service.getProfile(((Long) obj).longValue());
    }
}
