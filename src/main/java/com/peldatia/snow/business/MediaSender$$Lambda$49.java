/*
 * Captures a MediaSender and a Long so that an RxJava Action1 receiving a Realm can pass all three
 * to MediaSender.lambda$null$40. Nothing is returned.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final /* synthetic */ class MediaSender$$Lambda$49 implements Action1 {
    private final MediaSender arg$1;
    private final Long arg$2;

    private MediaSender$$Lambda$49(MediaSender mediaSender, Long l) {
        this.arg$1 = mediaSender;
        this.arg$2 = l;
    }

    public static Action1 create(MediaSender mediaSender, Long l) {
        return new MediaSender$$Lambda$49(mediaSender, l);
    }

    /**
     * The Long field is the boxed type and is passed on exactly as it was captured.
     */
    public void call(Object obj) {
        MediaSender.lambda$null$40(this.arg$1, this.arg$2, (Realm) obj);
    }
}
