/*
 * Stateless Func1 that maps each ContentUploadResponse through MediaSender.access$6000. It has no
 * captured state, so it is kept as one shared instance that lambdaFactory$ returns on every call.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.object.response.upload.ContentUploadResponse;

import rx.functions.Func1;

final class MediaSender$$Lambda$12 implements Func1 {
    private static final MediaSender$$Lambda$12 instance = new MediaSender$$Lambda$12();

    private MediaSender$$Lambda$12() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$6000((ContentUploadResponse) obj);
    }
}
