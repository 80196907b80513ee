/*
 * Captures only a SendingItem and builds an RxJava Action1 that takes a Throwable and passes both
 * to the static MediaSender.lambda$sendPrivateFeed$38.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.SendingItem;

import rx.functions.Action1;

final /* synthetic */ class MediaSender$$Lambda$8 implements Action1 {
    private final SendingItem arg$1;

    private MediaSender$$Lambda$8(SendingItem sendingItem) {
        this.arg$1 = sendingItem;
    }

    public static Action1 create(SendingItem sendingItem) {
        return new MediaSender$$Lambda$8(sendingItem);
    }

    public void call(Object obj) {
        MediaSender.lambda$sendPrivateFeed$38(this.arg$1, (Throwable) obj);
    }
}
