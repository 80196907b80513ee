/*
 * Binds a MediaSender into an RxJava Action1 that takes a Throwable, which fits an onError slot,
 * and passes both to MediaSender.lambda$null$49.
 */
package com.peldatia.snow.business;

import rx.functions.Action1;

final /* synthetic */ class MediaSender$$Lambda$68 implements Action1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$68(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Action1 create(MediaSender mediaSender) {
        return new MediaSender$$Lambda$68(mediaSender);
    }

    public void call(Object obj) {
        MediaSender.lambda$null$49(this.arg$1, (Throwable) obj);
    }
}
