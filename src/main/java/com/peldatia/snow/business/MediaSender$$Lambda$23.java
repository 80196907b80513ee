/*
 * Func1 that maps each SnowChatLog through MediaSender.access$5600, with two long values fixed at
 * creation passed ahead of the log. The value returned by that call becomes the mapped element.
 */
package com.peldatia.snow.business;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final class MediaSender$$Lambda$23 implements Func1 {
    private final long arg$1;
    private final long arg$2;

    private MediaSender$$Lambda$23(long value1, long value2) {
        this.arg$1 = value1;
        this.arg$2 = value2;
    }

    public static Func1 lambdaFactory$(long value1, long value2) {
        return new MediaSender$$Lambda$23(value1, value2);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$5600(this.arg$1, this.arg$2, (SnowChatLog) obj);
    }
}
