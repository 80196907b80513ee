/*
 * Func1 mapping each emitted Long to getProfile on the captured IExtSnowChatService. Because
 * ((Long) obj).longValue() unboxes first, a null item throws NullPointerException rather than
 * reaching the lookup.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$21 implements Func1 {
    private final IExtSnowChatService service;

    private SnowChatLogPresenter$$Lambda$21(IExtSnowChatService iExtSnowChatService) {
        this.service = iExtSnowChatService;
    }

    public static Func1 create(IExtSnowChatService iExtSnowChatService) {
        return new SnowChatLogPresenter$$Lambda$21(iExtSnowChatService);
    }

    @Override
    public Object call(Object obj) {
        return this.service.getProfile(((Long) obj).longValue());
    }
}
