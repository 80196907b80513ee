/*
 * Func1 from a Realm to whatever MediaSender.access$1700 returns. The call receives the
 * MediaSender captured at creation and then that Realm.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final class MediaSender$$Lambda$3 implements Func1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$3(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Func1 lambdaFactory$(MediaSender mediaSender) {
        return new MediaSender$$Lambda$3(mediaSender);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$1700(this.arg$1, (Realm) obj);
    }
}
