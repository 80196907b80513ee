/*
 * Captures a MediaSender and one MediaSender.ReceiverInfo so that an RxJava Action1 receiving a
 * Realm can pass all three to MediaSender.lambda$null$5.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final /* synthetic */ class MediaSender$$Lambda$69 implements Action1 {
    private final MediaSender arg$1;
    private final MediaSender.ReceiverInfo arg$2;

    private MediaSender$$Lambda$69(MediaSender mediaSender, MediaSender.ReceiverInfo receiverInfo) {
        this.arg$1 = mediaSender;
        this.arg$2 = receiverInfo;
    }

    /**
     * Each call builds a new instance, so each ReceiverInfo gets its own Action1 whose captured
     * values stay fixed.
     */
    public static Action1 create(MediaSender mediaSender, MediaSender.ReceiverInfo receiverInfo) {
        return new MediaSender$$Lambda$69(mediaSender, receiverInfo);
    }

    public void call(Object obj) {
        MediaSender.lambda$null$5(this.arg$1, this.arg$2, (Realm) obj);
    }
}
