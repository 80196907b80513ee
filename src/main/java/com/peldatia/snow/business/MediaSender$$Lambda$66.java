/*
 * Binds a MediaSender into an RxJava Action0 that takes no input and runs
 * MediaSender.lambda$null$52 each time it is called.
 */
package com.peldatia.snow.business;

import rx.functions.Action0;

final /* synthetic */ class MediaSender$$Lambda$66 implements Action0 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$66(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Action0 create(MediaSender mediaSender) {
        return new MediaSender$$Lambda$66(mediaSender);
    }

    public void call() {
        MediaSender.lambda$null$52(this.arg$1);
    }
}
