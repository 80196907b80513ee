package com.peldatia.snow.feature.messenger;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$2 implements Action1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$2(ExtSnowChatService service) {
        this.service = service;
    }

    public static Action1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$2(service);
    }

    @Override
    public void call(Object obj) {
        // Runs once the sync is complete; the badge is brought up to date.
        this.service.badgeService.update();
    }
}
