package com.peldatia.snow.feature.livecast.overlay;

import java.util.Map;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$19 implements Action1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$19(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$19(baseLiveCastOverlayFragment);
    }

    @Override
    public void call(Object privileges) {
        // The Map cast is raw, so key and value types are not checked here; a wrongly typed entry
        // fails only inside loadPrivileges.
        this.arg$1.privilegeViewModel.loadPrivileges((Map) privileges);
    }
}
