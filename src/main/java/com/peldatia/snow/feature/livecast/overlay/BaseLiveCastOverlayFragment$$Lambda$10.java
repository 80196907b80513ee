/*
 * Filter predicate that keeps only SnowSetPublicReceive items whose ChatPublic type is
 * NOTICE_CHAT_LOGS and returns a boxed Boolean; one shared instance that captures nothing serves
 * every caller.
 */
package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.repository.model.SnowSetPublicReceive;
import me.snow.chat.struct.chat.ChatPublicType;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$10 implements Func1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$10 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$10();
    }

    private BaseLiveCastOverlayFragment$$Lambda$10() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object receive) {
        // An item of another type fails the cast with ClassCastException, and the type is compared
        // by reference with ==.
        return ((SnowSetPublicReceive) receive).getChatPublic().getType() == ChatPublicType.NOTICE_CHAT_LOGS;
    }
}
