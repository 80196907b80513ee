/*
 * Action1 over Receiver elements that calls MediaSender.access$3400 with two longs, a Throwable
 * and an int captured at creation, followed by the receiver.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.Receiver;

import rx.functions.Action1;

final class MediaSender$$Lambda$45 implements Action1 {
    private final long arg$1;
    private final long arg$2;
    /**
     * The Throwable is stored when the action is built rather than received as the element, so the
     * same error object is passed for every receiver this instance handles.
     */
    private final Throwable arg$3;
    private final int arg$4;

    private MediaSender$$Lambda$45(long value1, long value2, Throwable throwable, int i) {
        this.arg$1 = value1;
        this.arg$2 = value2;
        this.arg$3 = throwable;
        this.arg$4 = i;
    }

    public static Action1 lambdaFactory$(long value1, long value2, Throwable throwable, int i) {
        return new MediaSender$$Lambda$45(value1, value2, throwable, i);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$3400(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Receiver) obj);
    }
}
