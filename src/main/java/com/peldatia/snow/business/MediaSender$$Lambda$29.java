/*
 * Action1 over MediaSender.ReceiverInfo that calls MediaSender.access$4200 with the captured
 * MediaSender, three longs and an int, followed by the incoming info.
 */
package com.peldatia.snow.business;

import rx.functions.Action1;

final class MediaSender$$Lambda$29 implements Action1 {
    private final MediaSender arg$1;
    private final long arg$2;
    private final long arg$3;
    private final long arg$4;
    private final int arg$5;

    /**
     * The fields are final and set only here, reached through lambdaFactory$. Their order matches
     * both the factory parameters and the order they are passed to access$4200, so reordering one
     * means reordering all three.
     */
    private MediaSender$$Lambda$29(MediaSender mediaSender, long value1, long value2, long value3, int i) {
        this.arg$1 = mediaSender;
        this.arg$2 = value1;
        this.arg$3 = value2;
        this.arg$4 = value3;
        this.arg$5 = i;
    }

    public static Action1 lambdaFactory$(MediaSender mediaSender, long value1, long value2, long value3, int i) {
        return new MediaSender$$Lambda$29(mediaSender, value1, value2, value3, i);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$4200(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (MediaSender.ReceiverInfo) obj);
    }
}
