package com.peldatia.snow.feature.livecast.publisher;

import android.view.View;

/**
 * Click listener tied to one fragment. Any click stops the live cast, so one listener can serve
 * several views.
 */
final class LiveCastPublisherFragment$$Lambda$36 implements View.OnClickListener {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$36(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$36(fragment);
    }

    @Override
    public void onClick(final View view) {
        this.fragment.stopLiveCast();
    }
}
