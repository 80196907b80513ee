/*
 * Action1 over a Realm that forwards the int captured at creation, together with the Realm passed
 * in, to MediaSender.access$3000.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final class MediaSender$$Lambda$18 implements Action1 {
    private final int arg$1;

    private MediaSender$$Lambda$18(int i) {
        this.arg$1 = i;
    }

    public static Action1 lambdaFactory$(int i) {
        return new MediaSender$$Lambda$18(i);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$3000(this.arg$1, (Realm) obj);
    }
}
