/*
 * Func1 that looks up a profile for each emitted Long through the captured service's getProfile.
 * Unboxing comes first, so a null element throws NullPointerException before the service is
 * called.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$18 implements Func1 {
    private final IExtSnowChatService service;

    private SnowChatLogPresenter$$Lambda$18(IExtSnowChatService iExtSnowChatService) {
        this.service = iExtSnowChatService;
    }

    public static Func1 create(IExtSnowChatService iExtSnowChatService) {
        return new SnowChatLogPresenter$$Lambda$18(iExtSnowChatService);
    }

    @Override
    public Object call(Object obj) {
        return this.service.getProfile(((Long) obj).longValue());
    }
}
