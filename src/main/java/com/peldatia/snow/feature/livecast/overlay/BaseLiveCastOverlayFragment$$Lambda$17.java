package com.peldatia.snow.feature.livecast.overlay;

import me.snow.chat.struct.chat.ChatPublic;

import rx.functions.Func1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$17 implements Func1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$17(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Func1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$17(baseLiveCastOverlayFragment);
    }

    @Override
    public Object call(Object chatPublic) {
        // Turns each ChatPublic into the privilege map parsePrivileges reads from it; the result
        // goes downstream as a plain Object, unchecked until cast.
        return this.arg$1.parsePrivileges((ChatPublic) chatPublic);
    }
}
