/*
 * Action that applies each privileges map to the captured fragment through applyUserPrivileges.
 */
package com.peldatia.snow.feature.livecast.overlay;

import java.util.Map;

import rx.functions.Action1;

final /* synthetic */ class BaseLiveCastOverlayFragment$$Lambda$3 implements Action1 {
    private final BaseLiveCastOverlayFragment arg$1;

    private BaseLiveCastOverlayFragment$$Lambda$3(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.arg$1 = baseLiveCastOverlayFragment;
    }

    /**
     * Builds a new action on every call, tied to the given fragment.
     */
    public static Action1 lambdaFactory$(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$3(baseLiveCastOverlayFragment);
    }

    @Override
    public void call(Object privileges) {
        // The raw Map cast checks only that the item is a Map; key and value types stay unchecked
        // until applyUserPrivileges reads them.
        this.arg$1.applyUserPrivileges((Map) privileges);
    }
}
