/*
 * Func0 with no input. Each call returns MediaSender.access$6600 of the long fixed at creation, so
 * repeated calls pass the same value.
 */
package com.peldatia.snow.business;

import rx.functions.Func0;

final class MediaSender$$Lambda$30 implements Func0 {
    private final long arg$1;

    private MediaSender$$Lambda$30(long value) {
        this.arg$1 = value;
    }

    public static Func0 lambdaFactory$(long value) {
        return new MediaSender$$Lambda$30(value);
    }

    @Override
    public Object call() {
        return MediaSender.access$6600(this.arg$1);
    }
}
