/*
 * Stateless mapper from SnowSetPublicReceive to its ChatPublic; it has the same body as Lambda$11
 * but is its own shared instance.
 */
package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.repository.model.SnowSetPublicReceive;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$16 implements Func1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$16 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$16();
    }

    private BaseLiveCastOverlayFragment$$Lambda$16() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object receive) {
        // No null check is made: a receive whose getChatPublic is null yields null instead of
        // failing here.
        return ((SnowSetPublicReceive) receive).getChatPublic();
    }
}
