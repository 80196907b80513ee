/*
 * Func1 that pairs a SendingItem fixed at creation with each incoming SendingItem and returns
 * MediaSender.access$1000 of the two. The captured item is passed first and the incoming one
 * second.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.SendingItem;

import rx.functions.Func1;

final class MediaSender$$Lambda$2 implements Func1 {
    private final SendingItem arg$1;

    private MediaSender$$Lambda$2(SendingItem sendingItem) {
        this.arg$1 = sendingItem;
    }

    public static Func1 lambdaFactory$(SendingItem sendingItem) {
        return new MediaSender$$Lambda$2(sendingItem);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$1000(this.arg$1, (SendingItem) obj);
    }
}
