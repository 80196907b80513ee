/*
 * Stateless Func1 that maps each SendingItem through MediaSender.access$2000. Because nothing is
 * captured, lambdaFactory$ returns the same shared instance every time.
 */
package com.peldatia.snow.business;

import com.peldatia.snow.bdo.model.SendingItem;

import rx.functions.Func1;

final class MediaSender$$Lambda$11 implements Func1 {
    private static final MediaSender$$Lambda$11 instance = new MediaSender$$Lambda$11();

    private MediaSender$$Lambda$11() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return MediaSender.access$2000((SendingItem) obj);
    }
}
