/*
 * Maps each chat to the profile lookup for all its member ids, as returned by the captured
 * service's userProfileService.getProfilesByIds. The chat itself is not passed on.
 */
package com.peldatia.snow.feature.messenger;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$44 implements Func1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$44(ExtSnowChatService service) {
        this.service = service;
    }

    public static Func1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$44(service);
    }

    @Override
    public Object call(Object obj) {
        return this.service.userProfileService.getProfilesByIds(((SnowChat) obj).getMemberIds());
    }
}
