/*
 * Func1 that turns each emitted List into the result of getProfiles on the captured
 * IExtSnowChatService; the service is bound once at create and reused for every value.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import java.util.Collection;
import java.util.List;

import rx.functions.Func1;

final class SnowChatLogPresenter$$Lambda$12 implements Func1 {
    private final IExtSnowChatService service;

    private SnowChatLogPresenter$$Lambda$12(IExtSnowChatService iExtSnowChatService) {
        this.service = iExtSnowChatService;
    }

    public static Func1 create(IExtSnowChatService iExtSnowChatService) {
        return new SnowChatLogPresenter$$Lambda$12(iExtSnowChatService);
    }

    @Override
    public Object call(Object obj) {
        // The List cast narrows the raw Object and the Collection cast only widens it; a value
        // that is not a List throws ClassCastException here, before the service is reached.
        return this.service.getProfiles((Collection) (List) obj);
    }
}
