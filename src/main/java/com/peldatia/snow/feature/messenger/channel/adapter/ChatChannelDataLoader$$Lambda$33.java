/*
 * Unboxes each emitted Long and asks the chat service bound at creation for getLatestChatLog with
 * that id, then returns the call's result. A null emission throws NullPointerException at
 * longValue.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$33 implements Func1 {
    private final IExtSnowChatService arg$1;

    private ChatChannelDataLoader$$Lambda$33(IExtSnowChatService iExtSnowChatService) {
        this.arg$1 = iExtSnowChatService;
    }

    public static Func1 lambdaFactory$(IExtSnowChatService iExtSnowChatService) {
        return new ChatChannelDataLoader$$Lambda$33(iExtSnowChatService);
    }

    @Override
    public Object call(Object obj) {
        return this.arg$1.getLatestChatLog(((Long) obj).longValue());
    }
}
