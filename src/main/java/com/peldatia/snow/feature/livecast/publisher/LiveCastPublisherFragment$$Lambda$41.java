package com.peldatia.snow.feature.livecast.publisher;

import android.view.View;

import rx.functions.Action0;

/**
 * Action0 bound to one fragment instance; each call shows that fragment's countdown area, so the
 * fragment stays referenced while subscribed.
 */
final /* synthetic */ class LiveCastPublisherFragment$$Lambda$41 implements Action0 {
    private final LiveCastPublisherFragment arg$1;

    private LiveCastPublisherFragment$$Lambda$41(LiveCastPublisherFragment liveCastPublisherFragment) {
        this.arg$1 = liveCastPublisherFragment;
    }

    public static Action0 lambdaFactory$(LiveCastPublisherFragment liveCastPublisherFragment) {
        return new LiveCastPublisherFragment$$Lambda$41(liveCastPublisherFragment);
    }

    public void call() {
        this.arg$1.mAreaCountDown.setVisibility(View.VISIBLE);
    }
}
