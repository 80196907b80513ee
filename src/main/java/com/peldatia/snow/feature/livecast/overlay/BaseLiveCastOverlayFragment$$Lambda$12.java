package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.struct.chat.ChatPublic;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$12 implements Action1 {
    private static final BaseLiveCastOverlayFragment$$Lambda$12 instance;

    static {
        instance = new BaseLiveCastOverlayFragment$$Lambda$12();
    }

    private BaseLiveCastOverlayFragment$$Lambda$12() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object param1) {
        // Passes each ChatPublic to a static handler, so this shared instance needs no fragment
        // and keeps none reachable.
        BaseLiveCastOverlayFragment.lambda$init$11((ChatPublic) param1);
    }
}
