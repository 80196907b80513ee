/*
 * Func1 that maps each SnowChatLog to the result of MediaSender.access$1800. The two longs
 * captured by lambdaFactory$ are passed first and the log last, and the returned object is emitted
 * in place of the log.
 */
package com.peldatia.snow.business;

import me.snow.chat.repository.model.SnowChatLog;

import rx.functions.Func1;

final class MediaSender$$Lambda$27 implements Func1 {
    private final long arg$1;
    private final long arg$2;

    private MediaSender$$Lambda$27(long value1, long value2) {
        this.arg$1 = value1;
        this.arg$2 = value2;
    }

    public static Func1 lambdaFactory$(long value1, long value2) {
        return new MediaSender$$Lambda$27(value1, value2);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$1800(this.arg$1, this.arg$2, (SnowChatLog) obj);
    }
}
