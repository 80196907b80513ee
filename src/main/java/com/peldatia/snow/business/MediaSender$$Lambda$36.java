/*
 * Func1 that takes a Realm and returns MediaSender.access$5500 of the long bound by lambdaFactory$
 * and that Realm. The long stays fixed for the instance's lifetime.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final class MediaSender$$Lambda$36 implements Func1 {
    private final long arg$1;

    private MediaSender$$Lambda$36(long value) {
        this.arg$1 = value;
    }

    public static Func1 lambdaFactory$(long value) {
        return new MediaSender$$Lambda$36(value);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$5500(this.arg$1, (Realm) obj);
    }
}
