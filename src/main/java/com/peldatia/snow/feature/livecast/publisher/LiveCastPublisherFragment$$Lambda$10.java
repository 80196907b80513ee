/*
 * Action for the INIT publish state, bound to one publisher fragment. It receives the state value
 * but acts only on the fragment, returning it to the create form with a running preview.
 */
package com.peldatia.snow.feature.livecast.publisher;

import rx.functions.Action1;

final class LiveCastPublisherFragment$$Lambda$10 implements Action1 {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$10(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$10(fragment);
    }

    @Override
    public void call(final Object state) {
        // The cast throws ClassCastException if anything but a PublishState arrives; otherwise the
        // value is not read.
        LiveCastPublisherFragment.PublishState publishState = (LiveCastPublisherFragment.PublishState) state;
        // INIT: show the create form and preview, and drop any earlier RTMP connection.
        this.fragment.showCreateFragment();
        this.fragment.startPreview();
        // Disconnecting last means a return to INIT leaves no RTMP link from an earlier attempt in
        // place while the form is shown.
        this.fragment.disconnectRtmp();
    }
}
