package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

/**
 * Holds the fragment strongly until this action is released. Each value must be a PublishState, or
 * the cast throws.
 */
final class LiveCastPublisherFragment$$Lambda$26 implements Action1 {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$26(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$26(fragment);
    }

    @Override
    public void call(final Object state) {
        LiveCastPublisherFragment.access$2900(this.fragment, (LiveCastPublisherFragment.PublishState) state);
    }
}
