/*
 * Forwards each emitted SnowChat into the PublishSubject bound at creation through onNext, so that
 * subject's subscribers receive it. The cast rejects any value that is not a SnowChat before it
 * reaches the subject.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$24 implements Action1 {
    private final PublishSubject arg$1;

    private ChatChannelDataLoader$$Lambda$24(PublishSubject publishSubject) {
        this.arg$1 = publishSubject;
    }

    public static Action1 lambdaFactory$(PublishSubject publishSubject) {
        return new ChatChannelDataLoader$$Lambda$24(publishSubject);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onNext((SnowChat) obj);
    }
}
