/*
 * Action for the CONNECTED publish state, bound to one publisher fragment. It removes the
 * disconnected overlay and shows the publisher screens, but does not start encoding.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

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
        LiveCastPublisherFragment.PublishState publishState = (LiveCastPublisherFragment.PublishState) state;
        // CONNECTED: overlay and publisher UI are shown, the preview keeps running under the
        // retention timer, with the ongoing notification.
        this.fragment.removeChildFragment(LiveCastDisconnectedFragment.class.getSimpleName());
        this.fragment.setUpOverlayPages();
        this.fragment.showPublisherUi();
        // Sets the stream-connected value to 1, reversing the 0 set by the DISCONNECTED handler.
        LiveCastPublishingInfo.getInstance().setStreamConnected(1);
        this.fragment.startPreview();
        // Encoding is not started here. The CONNECTED_AND_PUBLISHING handler starts encoding and
        // stops this same retention timer.
        this.fragment.startRetentionTimer();
        this.fragment.showPublishingNotification();
    }
}
