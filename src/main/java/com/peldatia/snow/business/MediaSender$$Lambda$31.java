/*
 * Action1 that takes a Throwable and passes it to MediaSender.access$3900 together with the
 * StorySendingItem and long captured by lambdaFactory$. The item comes first, the long second and
 * the Throwable last.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.StorySendingItem;

import rx.functions.Action1;

final class MediaSender$$Lambda$31 implements Action1 {
    private final StorySendingItem arg$1;
    private final long arg$2;

    private MediaSender$$Lambda$31(StorySendingItem storySendingItem, long value) {
        this.arg$1 = storySendingItem;
        this.arg$2 = value;
    }

    public static Action1 lambdaFactory$(StorySendingItem storySendingItem, long value) {
        return new MediaSender$$Lambda$31(storySendingItem, value);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$3900(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
