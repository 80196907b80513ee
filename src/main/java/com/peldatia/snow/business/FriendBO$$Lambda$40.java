/*
 * Func1 that passes an IExtSnowChatService captured at creation, plus each received Long, to
 * FriendBO.lambda$getSnowChatChannelList$16 and returns its result.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$40 implements Func1 {
    private final IExtSnowChatService service;

    private FriendBO$$Lambda$40(IExtSnowChatService iExtSnowChatService) {
        // The service is held for the life of this instance, and every call uses the same one.
        this.service = iExtSnowChatService;
    }

    public static Func1 create(IExtSnowChatService iExtSnowChatService) {
        return new FriendBO$$Lambda$40(iExtSnowChatService);
    }

    @Override
    public Object call(Object obj) {
        // A non-Long item throws ClassCastException, while null passes the cast.
        return FriendBO.lambda$getSnowChatChannelList$16(this.service, (Long) obj);
    }
}
