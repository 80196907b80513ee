package com.peldatia.snow.feature.messenger;

import com.peldatia.snow.bdo.message.ChatDownloadMediaInfoBO;

import rx.Observable;
import rx.functions.Func1;

/**
 * mediaKey is fixed at creation. The log id stored for it is looked up; a log id of 0
 * or less gives an empty stream.
 */
final class ExtSnowChatService$$Lambda$4 implements Func1 {
    private final ExtSnowChatService service;
    private final String mediaKey;

    private ExtSnowChatService$$Lambda$4(ExtSnowChatService service, String mediaKey) {
        this.service = service;
        this.mediaKey = mediaKey;
    }

    public static Func1 create(ExtSnowChatService service, String mediaKey) {
        return new ExtSnowChatService$$Lambda$4(service, mediaKey);
    }

    @Override
    public Object call(Object obj) {
        long logId = ChatDownloadMediaInfoBO.getLid(this.mediaKey);
        if (logId > 0L) {
            return this.service.chatService.getChatLog(logId);
        }
        return Observable.empty();
    }
}
