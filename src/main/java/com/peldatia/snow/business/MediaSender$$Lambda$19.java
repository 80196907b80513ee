/*
 * Stateless Action1 that hands each Realm to MediaSender.access$5100. The single static instance
 * is shared by every caller of lambdaFactory$.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final class MediaSender$$Lambda$19 implements Action1 {
    private static final MediaSender$$Lambda$19 instance = new MediaSender$$Lambda$19();

    private MediaSender$$Lambda$19() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$5100((Realm) obj);
    }
}
