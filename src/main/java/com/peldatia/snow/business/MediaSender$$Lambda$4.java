/*
 * Func1 that maps each SendingItem through MediaSender.access$6500, with the captured MediaSender
 * as the first argument. It returns that call's result unchanged as the new element.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.SendingItem;

import rx.functions.Func1;

final class MediaSender$$Lambda$4 implements Func1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$4(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender) {
        return new MediaSender$$Lambda$4(mediaSender);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$6500(this.arg$1, (SendingItem) obj);
    }
}
