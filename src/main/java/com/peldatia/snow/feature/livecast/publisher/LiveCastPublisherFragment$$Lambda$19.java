package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

/**
 * Keeps the fragment given to create. Each value is cast to PublishState, and any other type fails
 * with ClassCastException.
 */
final class LiveCastPublisherFragment$$Lambda$19 implements Action1 {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$19(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$19(fragment);
    }

    @Override
    public void call(final Object state) {
        LiveCastPublisherFragment.access$5000(this.fragment, (LiveCastPublisherFragment.PublishState) state);
    }
}
