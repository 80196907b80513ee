/*
 * Func1 mapping each Long to whatever MediaSender.access$5400 returns. The MediaSender bound by
 * lambdaFactory$ is passed first and the incoming Long second.
 */
package com.peldatia.snow.business;

import rx.functions.Func1;

final class MediaSender$$Lambda$15 implements Func1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$15(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender) {
        return new MediaSender$$Lambda$15(mediaSender);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$5400(this.arg$1, (Long) obj);
    }
}
