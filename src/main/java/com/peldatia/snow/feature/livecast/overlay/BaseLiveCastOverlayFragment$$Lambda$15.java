package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.repository.model.SnowSetPublicReceive;
import me.snow.chat.struct.chat.ChatPublicType;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$15 implements Func1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$15 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$15();
    }

    private BaseLiveCastOverlayFragment$$Lambda$15() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object receive) {
        // Takes the same input type as the stateless mapper in Lambda$16, and keeps only privilege
        // changes.
        return ((SnowSetPublicReceive) receive).getChatPublic().getType() == ChatPublicType.USER_PRIVILEGES_CHANGE;
    }
}
