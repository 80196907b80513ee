/*
 * Action1 over MediaSender.ReceiverInfo that calls MediaSender.access$3500 with the long captured
 * at creation and each info it receives.
 */
package com.peldatia.snow.business;

import rx.functions.Action1;

final class MediaSender$$Lambda$33 implements Action1 {
    private final long arg$1;

    private MediaSender$$Lambda$33(long value) {
        this.arg$1 = value;
    }

    public static Action1 lambdaFactory$(long value) {
        return new MediaSender$$Lambda$33(value);
    }

    @Override
    public void call(Object obj) {
        MediaSender.access$3500(this.arg$1, (MediaSender.ReceiverInfo) obj);
    }
}
