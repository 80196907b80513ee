/*
 * Action1 that receives a Throwable and calls MediaSender.access$4300 with six arguments: the
 * captured MediaSender, three longs and an int, then the Throwable.
 */
package com.peldatia.snow.business;

import rx.functions.Action1;

final class MediaSender$$Lambda$28 implements Action1 {
    private final MediaSender arg$1;
    private final long arg$2;
    private final long arg$3;
    private final long arg$4;
    private final int arg$5;

    /**
     * The constructor is private, so lambdaFactory$ is the only way to build an instance. The
     * values are stored once and never change, so every invocation passes identical leading
     * arguments.
     */
    private MediaSender$$Lambda$28(MediaSender mediaSender, long value1, long value2, long value3, int i) {
        this.arg$1 = mediaSender;
        this.arg$2 = value1;
        this.arg$3 = value2;
        this.arg$4 = value3;
        this.arg$5 = i;
    }

    public static Action1 lambdaFactory$(MediaSender mediaSender, long value1, long value2, long value3, int i) {
        return new MediaSender$$Lambda$28(mediaSender, value1, value2, value3, i);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$4300(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Throwable) obj);
    }
}
