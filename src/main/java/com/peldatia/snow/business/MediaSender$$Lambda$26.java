/*
 * Action1 that consumes SnowChatLog values. Each log is passed to MediaSender.access$4800 after
 * the MediaSender and String bound at creation, so one instance reuses that text for every log it
 * receives.
 */
package com.peldatia.snow.business;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Action1;

final class MediaSender$$Lambda$26 implements Action1 {
    private final MediaSender arg$1;
    private final String arg$2;

    private MediaSender$$Lambda$26(MediaSender mediaSender, String text) {
        this.arg$1 = mediaSender;
        this.arg$2 = text;
    }

    public static Action1 lambdaFactory$(MediaSender mediaSender, String text) {
        return new MediaSender$$Lambda$26(mediaSender, text);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$4800(this.arg$1, this.arg$2, (SnowChatLog) obj);
    }
}
