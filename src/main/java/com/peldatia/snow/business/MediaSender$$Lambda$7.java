/*
 * Stateless RxJava Func1, shared through one instance, that passes a raw Pair to
 * MediaSender.lambda$null$2 and returns its result.
 */
package com.peldatia.snow.business;

import me.snow.utils.struct.Pair;

import rx.functions.Func1;

final /* synthetic */ class MediaSender$$Lambda$7 implements Func1 {
    private static final MediaSender$$Lambda$7 instance = new MediaSender$$Lambda$7();

    private MediaSender$$Lambda$7() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    public Object call(Object obj) {
        return MediaSender.lambda$null$2((Pair) obj);
    }
}
