/*
 * Action1 run with a Realm. It calls MediaSender.access$4000 with the MediaSender.ReceiverInfo and
 * the long captured at creation, then the Realm; no MediaSender is held.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Action1;

final class MediaSender$$Lambda$40 implements Action1 {
    private final MediaSender.ReceiverInfo arg$1;
    private final long arg$2;

    private MediaSender$$Lambda$40(MediaSender.ReceiverInfo receiverInfo, long value) {
        this.arg$1 = receiverInfo;
        this.arg$2 = value;
    }

    public static Action1 lambdaFactory$(MediaSender.ReceiverInfo receiverInfo, long value) {
        return new MediaSender$$Lambda$40(receiverInfo, value);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$4000(this.arg$1, this.arg$2, (Realm) obj);
    }
}
