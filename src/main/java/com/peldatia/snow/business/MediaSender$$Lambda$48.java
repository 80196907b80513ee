/*
 * Wraps a MediaSender and a tid value as an RxJava Func0 whose call returns loadUploadedReceivers
 * for that tid.
 */
package com.peldatia.snow.business;

import rx.functions.Func0;

final /* synthetic */ class MediaSender$$Lambda$48 implements Func0 {
    private final MediaSender arg$1;
    private final long arg$2;

    private MediaSender$$Lambda$48(MediaSender mediaSender, long tid) {
        this.arg$1 = mediaSender;
        this.arg$2 = tid;
    }

    public static Func0 create(MediaSender mediaSender, long tid) {
        return new MediaSender$$Lambda$48(mediaSender, tid);
    }

    /**
     * The load runs when call is invoked, not when create is, and it runs again on every call.
     */
    public Object call() {
        return this.arg$1.loadUploadedReceivers(this.arg$2);
    }
}
