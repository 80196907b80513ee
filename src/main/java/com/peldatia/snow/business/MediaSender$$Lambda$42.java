/*
 * Stateless Func1 that maps each SnowProfile through MediaSender.access$600. Because it captures
 * nothing, lambdaFactory$ always returns the one static instance.
 */
package com.peldatia.snow.business;

import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Func1;

final class MediaSender$$Lambda$42 implements Func1 {
    private static final MediaSender$$Lambda$42 instance = new MediaSender$$Lambda$42();

    private MediaSender$$Lambda$42() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$600((SnowProfile) obj);
    }
}
