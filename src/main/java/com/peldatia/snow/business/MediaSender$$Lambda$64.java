/*
 * Binds a MediaSender into an RxJava Action1 that casts each input to MediaSender.ReceiverInfo and
 * passes both to lambda$null$53, returning nothing.
 */
package com.peldatia.snow.business;

import rx.functions.Action1;

final /* synthetic */ class MediaSender$$Lambda$64 implements Action1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$64(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Action1 create(MediaSender mediaSender) {
        return new MediaSender$$Lambda$64(mediaSender);
    }

    public void call(Object obj) {
        MediaSender.lambda$null$53(this.arg$1, (MediaSender.ReceiverInfo) obj);
    }
}
