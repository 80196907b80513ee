/*
 * Func1 mapping each Long through MediaSender.access$2700. The first argument is the MediaSender
 * fixed at construction, so one instance always targets that same sender.
 */
package com.peldatia.snow.business;

import rx.functions.Func1;

final class MediaSender$$Lambda$16 implements Func1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$16(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender) {
        return new MediaSender$$Lambda$16(mediaSender);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$2700(this.arg$1, (Long) obj);
    }
}
