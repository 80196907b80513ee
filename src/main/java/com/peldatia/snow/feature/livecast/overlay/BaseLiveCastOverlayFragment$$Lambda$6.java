package com.peldatia.snow.feature.livecast.overlay;

import rx.functions.Action1;

final class BaseLiveCastOverlayFragment$$Lambda$6 implements Action1 {
    private final BaseLiveCastOverlayFragment fragment;

    private BaseLiveCastOverlayFragment$$Lambda$6(BaseLiveCastOverlayFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(BaseLiveCastOverlayFragment fragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$6(fragment);
    }

    /**
     * Click callback of the pinned chat. A Void argument can only be null; the notice log of the
     * pinned chat is shown.
     */
    @Override // rx.functions.Action1
    public void call(Object object) {
        this.fragment.showNoticeLog(this.fragment.getPinnedChatViewHolder().getChat(), this.fragment.getPinnedChatViewHolder().getCurrentNotice());
    }
}
