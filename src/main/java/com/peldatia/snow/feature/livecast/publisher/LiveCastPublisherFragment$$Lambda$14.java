package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

/**
 * Bound to the fragment given to create. That fragment stays reachable for as long as this action
 * is referenced.
 */
final class LiveCastPublisherFragment$$Lambda$14 implements Action1 {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$14(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$14(fragment);
    }

    @Override
    public void call(final Object state) {
        LiveCastPublisherFragment.access$5300(this.fragment, (LiveCastPublisherFragment.PublishState) state);
    }
}
