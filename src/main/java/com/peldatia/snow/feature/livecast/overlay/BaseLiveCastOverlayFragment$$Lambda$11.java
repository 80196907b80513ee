/*
 * Mapper that unwraps each SnowSetPublicReceive to its ChatPublic; it captures nothing, so one
 * shared instance is reused.
 */
package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.repository.model.SnowSetPublicReceive;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$11 implements Func1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$11 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$11();
    }

    private BaseLiveCastOverlayFragment$$Lambda$11() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object receive) {
        // Returns the ChatPublic as it is, with no null check, so a null is passed downstream
        // unchanged.
        return ((SnowSetPublicReceive) receive).getChatPublic();
    }
}
