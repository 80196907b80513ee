/*
 * Func1 over a Realm that returns MediaSender.access$7000 of the captured long and that Realm. The
 * long is fixed once, when lambdaFactory$ builds the function.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final class MediaSender$$Lambda$41 implements Func1 {
    private final long arg$1;

    private MediaSender$$Lambda$41(long value) {
        this.arg$1 = value;
    }

    public static Func1 lambdaFactory$(long value) {
        return new MediaSender$$Lambda$41(value);
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$7000(this.arg$1, (Realm) obj);
    }
}
