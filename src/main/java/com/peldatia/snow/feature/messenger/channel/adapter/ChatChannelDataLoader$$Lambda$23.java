/*
 * Looks up a chat for each emitted Long by unboxing it and calling getChat on the chat service
 * bound at creation, and returns that result as is. A null emission fails at longValue with
 * NullPointerException.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.feature.messenger.IExtSnowChatService;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$23 implements Func1 {
    private final IExtSnowChatService arg$1;

    private ChatChannelDataLoader$$Lambda$23(IExtSnowChatService iExtSnowChatService) {
        this.arg$1 = iExtSnowChatService;
    }

    public static Func1 lambdaFactory$(IExtSnowChatService iExtSnowChatService) {
        return new ChatChannelDataLoader$$Lambda$23(iExtSnowChatService);
    }

    @Override
    public Object call(Object obj) {
        return this.arg$1.getChat(((Long) obj).longValue());
    }
}
