/*
 * Prints the stack trace of each Throwable it receives to standard error and does nothing else. It
 * is stateless, so one shared instance is returned by the factory.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import rx.functions.Action1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$36 implements Action1 {
    private static final ChatChannelDataLoader$$Lambda$36 instance = new ChatChannelDataLoader$$Lambda$36();

    private ChatChannelDataLoader$$Lambda$36() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
