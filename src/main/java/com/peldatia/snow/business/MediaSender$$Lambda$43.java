/*
 * Action1 over Receiver elements. Each receiver is passed to MediaSender.access$3100 after two
 * longs and an int captured at creation, so every receiver handled by one instance gets the same
 * three values.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.Receiver;

import rx.functions.Action1;

final class MediaSender$$Lambda$43 implements Action1 {
    private final long arg$1;
    private final long arg$2;
    private final int arg$3;

    private MediaSender$$Lambda$43(long value1, long value2, int i) {
        this.arg$1 = value1;
        this.arg$2 = value2;
        this.arg$3 = i;
    }

    public static Action1 lambdaFactory$(long value1, long value2, int i) {
        return new MediaSender$$Lambda$43(value1, value2, i);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$3100(this.arg$1, this.arg$2, this.arg$3, (Receiver) obj);
    }
}
