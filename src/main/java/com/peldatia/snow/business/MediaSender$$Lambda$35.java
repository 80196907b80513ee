/*
 * Func1 over a Realm that returns MediaSender.access$6700 of the long captured at creation and
 * that Realm. It holds no reference to a MediaSender.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final class MediaSender$$Lambda$35 implements Func1 {
    private final long arg$1;

    private MediaSender$$Lambda$35(long value) {
        this.arg$1 = value;
    }

    public static Func1 lambdaFactory$(long value) {
        return new MediaSender$$Lambda$35(value);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$6700(this.arg$1, (Realm) obj);
    }
}
