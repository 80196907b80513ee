/*
 * Action for the FINISHED publish state, bound to one publisher fragment. It shuts down the
 * connection, sticker, controls and timer, then picks the next screen from the fragment's info
 * view model status.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.snow.object.response.livecast.LiveCastStopResponse;

import rx.functions.Action1;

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
        LiveCastPublisherFragment.PublishState publishState = (LiveCastPublisherFragment.PublishState) state;
        // FINISHED: everything stops; ENDED with a stored stop response shows the stats screen,
        // ENDED_BY_ADMIN the ended screen, anything else leaves for the camera.
        this.fragment.startPreview();
        this.fragment.disconnectRtmp();
        this.fragment.resetSticker();
        this.fragment.hideControls();
        this.fragment.stopRetentionTimer();
        // A switch on an enum throws NullPointerException if getStatus returns null.
        switch (this.fragment.infoViewModel.getStatus()) {
            case ENDED: {
                LiveCastStopResponse response = this.fragment.infoViewModel.getStopResponse();
                // A null stop response means no stats can be shown, so ENDED falls back to leaving
                // for the camera.
                if (response != null) {
                    this.fragment.showStoppedScreen(response);
                    break;
                }
                // Reached only for ENDED with a null response, for example when the status is set
                // before any stop response is stored.
                this.fragment.exitToCamera();
                break;
            }
            // This case needs no response object; only ENDED reads one.
            case ENDED_BY_ADMIN:
                this.fragment.showEndedScreen();
                break;
            // Every other status, such as a finish without a stop reply, leaves for the camera.
            default:
                this.fragment.exitToCamera();
                break;
        }
    }
}
