/*
 * Action1 that gives each Realm to MediaSender.access$3600, along with the long captured when
 * lambdaFactory$ built it.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final class MediaSender$$Lambda$38 implements Action1 {
    private final long arg$1;

    private MediaSender$$Lambda$38(long value) {
        this.arg$1 = value;
    }

    public static Action1 lambdaFactory$(long value) {
        return new MediaSender$$Lambda$38(value);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$3600(this.arg$1, (Realm) obj);
    }
}
