package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final class BaseLiveCastOverlayFragment$$Lambda$8 implements Action1 {
    private final BaseLiveCastOverlayFragment fragment;

    private BaseLiveCastOverlayFragment$$Lambda$8(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        this.fragment = baseLiveCastOverlayFragment;
    }

    public static Action1 create(BaseLiveCastOverlayFragment baseLiveCastOverlayFragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$8(baseLiveCastOverlayFragment);
    }

    /**
     * Long-click callback of the pinned chat. The Void argument is always null; the current notice
     * is passed to onNoticeLongClicked.
     */
    @Override // rx.functions.Action1
    public void call(Object ignored) {
        this.fragment.onNoticeLongClicked(this.fragment.getPinnedChatViewHolder().getChat(), this.fragment.getPinnedChatViewHolder().getCurrentNotice());
    }
}
