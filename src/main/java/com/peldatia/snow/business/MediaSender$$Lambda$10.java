/*
 * Binds one MediaSender into an RxJava Func1 that maps each SendingItem through
 * MediaSender.access$1200. Whatever that call returns becomes the element emitted downstream.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.SendingItem;

import rx.functions.Func1;

final class MediaSender$$Lambda$10 implements Func1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$10(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender) {
        return new MediaSender$$Lambda$10(mediaSender);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$1200(this.arg$1, (SendingItem) obj);
    }
}
