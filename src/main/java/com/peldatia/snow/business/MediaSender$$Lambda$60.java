/*
 * Binds a MediaSender into an RxJava Func1 that casts each input to SendingItem and returns
 * MediaSender.lambda$loadPendingMedia$76 for it.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.SendingItem;

import rx.functions.Func1;

final /* synthetic */ class MediaSender$$Lambda$60 implements Func1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$60(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Func1 create(MediaSender mediaSender) {
        return new MediaSender$$Lambda$60(mediaSender);
    }

    /**
     * Any other input type fails the cast with ClassCastException.
     */
    public Object call(Object obj) {
        return MediaSender.lambda$loadPendingMedia$76(this.arg$1, (SendingItem) obj);
    }
}
