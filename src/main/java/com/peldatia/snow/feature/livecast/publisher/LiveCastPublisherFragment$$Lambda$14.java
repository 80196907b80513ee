/*
 * Action for the DISCONNECTED publish state, bound to one publisher fragment. It drives the
 * fragment back to a preview with a disconnected overlay while reconnecting.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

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
        LiveCastPublisherFragment.PublishState publishState = (LiveCastPublisherFragment.PublishState) state;
        // DISCONNECTED: back to preview while the connection is retried under the retention timer.
        this.fragment.startPreview();
        this.fragment.hideControls();
        // Adds a new LiveCastDisconnectedFragment each time this runs. The CONNECTED handlers
        // remove it by its simple class name.
        this.fragment.addChildFragment(LiveCastDisconnectedFragment.newInstance());
        this.fragment.connect();
        this.fragment.startRetentionTimer();
        // Sets the shared publishing info's stream-connected value to 0. Both CONNECTED handlers
        // set it to 1.
        LiveCastPublishingInfo.getInstance().setStreamConnected(0);
    }
}
