/*
 * Func1 that maps each StorySendingItem through MediaSender.access$2400, with the captured
 * MediaSender as the first argument. The returned object is what the stream emits in place of the
 * item.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.StorySendingItem;

import rx.functions.Func1;

final class MediaSender$$Lambda$34 implements Func1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$34(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender) {
        return new MediaSender$$Lambda$34(mediaSender);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$2400(this.arg$1, (StorySendingItem) obj);
    }
}
