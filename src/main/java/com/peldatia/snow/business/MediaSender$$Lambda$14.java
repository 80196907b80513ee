/*
 * Func1 that turns each Long element into the result of MediaSender.access$6900. The call receives
 * the MediaSender captured at creation as its first argument and the Long second.
 */
package com.peldatia.snow.business;

import rx.functions.Func1;

final class MediaSender$$Lambda$14 implements Func1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$14(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender) {
        return new MediaSender$$Lambda$14(mediaSender);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$6900(this.arg$1, (Long) obj);
    }
}
