package com.peldatia.snow.business;

import me.snow.chat.repository.model.SnowProfile;

import rx.functions.Func1;

/**
 * Stateless Func1 that maps each SnowProfile through MediaSender.access$5200. lambdaFactory$
 * returns the single eagerly built instance on every call.
 */
final class MediaSender$$Lambda$44 implements Func1 {
    private static final MediaSender$$Lambda$44 instance = new MediaSender$$Lambda$44();

    private MediaSender$$Lambda$44() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$5200((SnowProfile) obj);
    }
}
