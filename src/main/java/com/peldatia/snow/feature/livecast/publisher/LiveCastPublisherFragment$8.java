/*
 * Forwards bitrate reports from the RTMP movie encoder to the overlay page, where the value is
 * passed to updateStreamQuality, and moves that work onto the Android main thread.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.nb.common.encoder.rtmp.MovieEncoder4Rtmp;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.livecast.overlay.LiveCastOverlayAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

class LiveCastPublisherFragment$8 implements MovieEncoder4Rtmp.OnBitrateListener {
    final LiveCastPublisherFragment publisherFragment;

    LiveCastPublisherFragment$8(LiveCastPublisherFragment publisherFragment) {
        this.publisherFragment = publisherFragment;
    }

    @Override
    public void onBitrateChanged(final int bitrate) {
        // subscribeOn(mainThread) makes the emission and the handler below run on the main thread,
        // whichever thread the encoder reports from; any failure is only logged.
        Observable.just(Integer.valueOf(bitrate)).onBackpressureBuffer(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer rate) {
                // Either the adapter or the overlay page can be null, and in that case the reading
                // is dropped.
                if (publisherFragment.overlayAdapter != null) {
                    LiveCastOverlayPublisherFragment overlayFragment = (LiveCastOverlayPublisherFragment) publisherFragment.overlayAdapter.getFragment(LiveCastOverlayAdapter.Page.PAGE_OVERLAY);
                    if (overlayFragment != null) {
                        overlayFragment.updateStreamQuality(bitrate);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                NLog.debug(LiveCastPublisherFragment.LOG_TAG, throwable.getMessage());
            }
        });
    }
}
