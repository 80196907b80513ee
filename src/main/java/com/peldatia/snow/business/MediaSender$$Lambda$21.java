/*
 * Func1 over MediaSender.WriteRequest elements. Each request is passed to MediaSender.access$2300
 * after the captured MediaSender and long, and the result replaces the request downstream. An
 * element that is not a WriteRequest fails the cast.
 */
package com.peldatia.snow.business;

import rx.functions.Func1;

final class MediaSender$$Lambda$21 implements Func1 {
    private final MediaSender arg$1;
    private final long arg$2;

    private MediaSender$$Lambda$21(MediaSender mediaSender, long value) {
        this.arg$1 = mediaSender;
        this.arg$2 = value;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender, long value) {
        return new MediaSender$$Lambda$21(mediaSender, value);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$2300(this.arg$1, this.arg$2, (MediaSender.WriteRequest) obj);
    }
}
