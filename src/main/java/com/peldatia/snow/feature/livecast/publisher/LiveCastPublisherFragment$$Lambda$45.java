package com.peldatia.snow.feature.livecast.publisher;

/**
 * Runnable bound to one fragment; running it takes the fragment's overlay out of capture mode.
 */
final /* synthetic */ class LiveCastPublisherFragment$$Lambda$45 implements Runnable {
    private final LiveCastPublisherFragment arg$1;

    private LiveCastPublisherFragment$$Lambda$45(LiveCastPublisherFragment liveCastPublisherFragment) {
        this.arg$1 = liveCastPublisherFragment;
    }

    public static Runnable lambdaFactory$(LiveCastPublisherFragment liveCastPublisherFragment) {
        return new LiveCastPublisherFragment$$Lambda$45(liveCastPublisherFragment);
    }

    public void run() {
        this.arg$1.setOverlayEnabled(false);
    }
}
