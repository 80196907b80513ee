/*
 * Action1 that consumes SnowChatLog values. For each log it calls MediaSender.access$6200 with the
 * MediaSender and String captured when the action was built, so every log it sees is paired with
 * that same text.
 */
package com.peldatia.snow.business;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Action1;

final class MediaSender$$Lambda$22 implements Action1 {
    private final MediaSender arg$1;
    private final String arg$2;

    private MediaSender$$Lambda$22(MediaSender mediaSender, String text) {
        this.arg$1 = mediaSender;
        this.arg$2 = text;
    }

    public static Action1 lambdaFactory$(MediaSender mediaSender, String text) {
        return new MediaSender$$Lambda$22(mediaSender, text);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$6200(this.arg$1, this.arg$2, (SnowChatLog) obj);
    }
}
