/*
 * Holds a single Receiver and, when called with a Realm, hands both to the static
 * MediaSender.lambda$setUploaded$100. No MediaSender instance is captured here.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.Receiver;

import io.realm.Realm;

import rx.functions.Action1;

final /* synthetic */ class MediaSender$$Lambda$50 implements Action1 {
    private final Receiver arg$1;

    private MediaSender$$Lambda$50(Receiver receiver) {
        this.arg$1 = receiver;
    }

    public static Action1 create(Receiver receiver) {
        return new MediaSender$$Lambda$50(receiver);
    }

    public void call(Object obj) {
        MediaSender.lambda$setUploaded$100(this.arg$1, (Realm) obj);
    }
}
