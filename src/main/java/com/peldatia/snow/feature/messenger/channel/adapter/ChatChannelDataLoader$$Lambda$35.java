/*
 * Binds a ChatChannelViewChannelModel rather than the loader. Each emitted List is passed with
 * that model to the static lambda$null$34, so every emission acts on the same model object that
 * was supplied when lambdaFactory$ was called. Each factory call wraps its own model.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel;

import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$35 implements Action1 {
    private final ChatChannelViewChannelModel arg$1;

    private ChatChannelDataLoader$$Lambda$35(ChatChannelViewChannelModel chatChannelViewChannelModel) {
        this.arg$1 = chatChannelViewChannelModel;
    }

    public static Action1 lambdaFactory$(ChatChannelViewChannelModel chatChannelViewChannelModel) {
        return new ChatChannelDataLoader$$Lambda$35(chatChannelViewChannelModel);
    }

    @Override
    public void call(Object obj) {
        ChatChannelDataLoader.lambda$null$34(this.arg$1, (List) obj);
    }
}
