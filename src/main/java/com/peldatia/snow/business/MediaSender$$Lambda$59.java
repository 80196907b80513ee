/*
 * Binds a MediaSender into an RxJava Func1 that casts each input to ContentUploadResponse and
 * returns MediaSender.lambda$createProfileObservable$63 for it.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.object.response.upload.ContentUploadResponse;

import rx.functions.Func1;

final /* synthetic */ class MediaSender$$Lambda$59 implements Func1 {
    private final MediaSender arg$1;

    private MediaSender$$Lambda$59(MediaSender mediaSender) {
        this.arg$1 = mediaSender;
    }

    public static Func1 create(MediaSender mediaSender) {
        return new MediaSender$$Lambda$59(mediaSender);
    }

    /**
     * Any other input type fails the cast with ClassCastException before the MediaSender method
     * runs.
     */
    public Object call(Object obj) {
        return MediaSender.lambda$createProfileObservable$63(this.arg$1, (ContentUploadResponse) obj);
    }
}
