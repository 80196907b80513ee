package com.peldatia.snow.feature.messenger;

import com.peldatia.snow.bdo.message.ChatDownloadMediaInfoBO;

import rx.Observable;
import rx.functions.Func1;

/**
 * text, the media key, is fixed at creation. The log id stored for it is looked up; a log id of 0
 * or less gives an empty stream.
 */
final class ExtSnowChatService$$Lambda$4 implements Func1 {
    private final ExtSnowChatService service;
    private final String text;

    private ExtSnowChatService$$Lambda$4(ExtSnowChatService service, String text) {
        this.service = service;
        this.text = text;
    }

    public static Func1 create(ExtSnowChatService service, String text) {
        return new ExtSnowChatService$$Lambda$4(service, text);
    }

    @Override
    public Object call(Object obj) {
        long logId = ChatDownloadMediaInfoBO.getLid(this.text);
        if (logId > 0L) {
            return this.service.chatService.getChatLog(logId);
        }
        return Observable.empty();
    }
}
