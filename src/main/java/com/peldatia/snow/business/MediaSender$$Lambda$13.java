/*
 * Func1 that turns each ContentUploadResponse into the result of MediaSender.access$1600. It holds
 * no state, so every lambdaFactory$ call hands back the single static instance.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.object.response.upload.ContentUploadResponse;

import rx.functions.Func1;

final class MediaSender$$Lambda$13 implements Func1 {
    private static final MediaSender$$Lambda$13 instance = new MediaSender$$Lambda$13();

    private MediaSender$$Lambda$13() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$1600((ContentUploadResponse) obj);
    }
}
