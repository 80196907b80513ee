/*
 * Action for the CONNECTED_AND_PUBLISHING publish state, bound to one publisher fragment. It
 * repeats the CONNECTED screen setup and then moves from waiting to encoding.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

final class LiveCastPublisherFragment$$Lambda$23 implements Action1 {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$23(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$23(fragment);
    }

    @Override
    public void call(final Object state) {
        LiveCastPublisherFragment.PublishState publishState = (LiveCastPublisherFragment.PublishState) state;
        // CONNECTED_AND_PUBLISHING: the notification and the retention timer are removed and
        // encoding starts.
        this.fragment.removeChildFragment(LiveCastDisconnectedFragment.class.getSimpleName());
        this.fragment.setUpOverlayPages();
        this.fragment.showPublisherUi();
        // The same value, 1, as in the CONNECTED handler, so entering either state directly leaves
        // the shared info consistent.
        LiveCastPublishingInfo.getInstance().setStreamConnected(1);
        // Cancels the notification that CONNECTED shows, so it is not left up while encoding runs.
        this.fragment.cancelPublishingNotification();
        // Encoding starts before the timer is stopped, so the timer is still active while encoding
        // begins.
        this.fragment.startEncoding();
        // Stops the retention timer started in the CONNECTED or DISCONNECTED handlers.
        this.fragment.stopRetentionTimer();
    }
}
