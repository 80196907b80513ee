/*
 * Action1 that receives a Throwable and passes it to MediaSender.access$3300 after the three longs
 * and the int captured by lambdaFactory$, in the factory's order. An element that is not a
 * Throwable makes the cast throw ClassCastException.
 */
package com.peldatia.snow.business;

import rx.functions.Action1;

final class MediaSender$$Lambda$24 implements Action1 {
    private final long arg$1;
    private final long arg$2;
    private final long arg$3;
    private final int arg$4;

    private MediaSender$$Lambda$24(long value1, long value2, long value3, int i) {
        this.arg$1 = value1;
        this.arg$2 = value2;
        this.arg$3 = value3;
        this.arg$4 = i;
    }

    public static Action1 lambdaFactory$(long value1, long value2, long value3, int i) {
        return new MediaSender$$Lambda$24(value1, value2, value3, i);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$3300(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Throwable) obj);
    }
}
