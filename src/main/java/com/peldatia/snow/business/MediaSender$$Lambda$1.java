/*
 * Adapts MediaSender to an RxJava Action1. It keeps a MediaSender and a boolean that are fixed at
 * creation, and for each emitted Integer it calls MediaSender.access$5000 with those two values
 * followed by the Integer.
 */
package com.peldatia.snow.business;

import rx.functions.Action1;

final class MediaSender$$Lambda$1 implements Action1 {
    private final MediaSender arg$1;
    private final boolean arg$2;

    private MediaSender$$Lambda$1(MediaSender mediaSender, boolean flag) {
        this.arg$1 = mediaSender;
        this.arg$2 = flag;
    }

    public static Action1 lambdaFactory$(MediaSender mediaSender, boolean flag) {
        return new MediaSender$$Lambda$1(mediaSender, flag);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$5000(this.arg$1, this.arg$2, (Integer) obj);
    }
}
