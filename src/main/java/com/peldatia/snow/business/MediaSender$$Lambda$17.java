/*
 * Action1 that is run against a Realm. It captures an int and a long when built, then calls
 * MediaSender.access$2900 with both values and the Realm each time it is invoked.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final class MediaSender$$Lambda$17 implements Action1 {
    private final int arg$1;
    private final long arg$2;

    private MediaSender$$Lambda$17(int i, long value) {
        this.arg$1 = i;
        this.arg$2 = value;
    }

    public static Action1 lambdaFactory$(int i, long value) {
        return new MediaSender$$Lambda$17(i, value);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$2900(this.arg$1, this.arg$2, (Realm) obj);
    }
}
