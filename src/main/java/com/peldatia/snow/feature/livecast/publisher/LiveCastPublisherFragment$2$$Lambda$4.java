package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.snow.R;

/**
 * Runnable bound to one listener instance; running it reports the saved capture and ends the
 * capture.
 */
final /* synthetic */ class LiveCastPublisherFragment$2$$Lambda$4 implements Runnable {
    private final LiveCastPublisherFragment$2 arg$1;

    private LiveCastPublisherFragment$2$$Lambda$4(LiveCastPublisherFragment$2 liveCastPublisherFragment$2) {
        this.arg$1 = liveCastPublisherFragment$2;
    }

    public static Runnable lambdaFactory$(LiveCastPublisherFragment$2 liveCastPublisherFragment$2) {
        return new LiveCastPublisherFragment$2$$Lambda$4(liveCastPublisherFragment$2);
    }

    public void run() {
        ErrorWindowCompat.show(R.string.live_cast_publisher_fragment_339);
        this.arg$1.publisherFragment.onStreamingStopped();
    }
}
