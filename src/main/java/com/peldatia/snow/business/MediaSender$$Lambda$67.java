/*
 * Binds a MediaSender into an RxJava Action1 that casts each input to Realm and passes both to
 * MediaSender.lambda$null$50, returning nothing.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final /* synthetic */ class MediaSender$$Lambda$67 implements Action1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$67(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Action1 create(MediaSender mediaSender) {
        return new MediaSender$$Lambda$67(mediaSender);
    }

    public void call(Object obj) {
        MediaSender.lambda$null$50(this.arg$1, (Realm) obj);
    }
}
