/*
 * Func1 applied to a Realm. It captures a MediaSender, a long and an int, and returns whatever
 * MediaSender.access$2200 yields for those three values followed by the Realm. The fields keep the
 * factory's argument order, which is also the order in which they are passed on.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final class MediaSender$$Lambda$20 implements Func1 {
    private final MediaSender arg$1;
    private final long arg$2;
    private final int arg$3;

    private MediaSender$$Lambda$20(MediaSender mediaSender, long value, int i) {
        this.arg$1 = mediaSender;
        this.arg$2 = value;
        this.arg$3 = i;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender, long value, int i) {
        return new MediaSender$$Lambda$20(mediaSender, value, i);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$2200(this.arg$1, this.arg$2, this.arg$3, (Realm) obj);
    }
}
