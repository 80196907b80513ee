/*
 * Action bound to one publisher fragment that refreshes the publishing info on every Long it
 * receives.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

final class LiveCastPublisherFragment$$Lambda$29 implements Action1 {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$29(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$29(fragment);
    }

    @Override
    public void call(final Object value) {
        // The cast checks only the type; the tick's value plays no part in the refresh.
        Long tick = (Long) value;
        this.fragment.showPublishingInfo();
    }
}
