/*
 * Action for the CREATED publish state, bound to one publisher fragment. It calls into the
 * fragment and keeps no state of its own.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

final class LiveCastPublisherFragment$$Lambda$12 implements Action1 {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$12(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$12(fragment);
    }

    @Override
    public void call(final Object state) {
        // Only checks the type by casting; a non-PublishState value throws ClassCastException
        // before any fragment call.
        LiveCastPublisherFragment.PublishState publishState = (LiveCastPublisherFragment.PublishState) state;
        // CREATED: the countdown and the connection run at the same time.
        this.fragment.startCountDown();
        // Neither call waits for the other, so connect starts while the countdown is still
        // running.
        this.fragment.connect();
    }
}
