package com.peldatia.snow.feature.livecast.publisher;

/**
 * Runnable bound to one fragment; running it passes the fragment to the static handler that draws
 * the camera controls.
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
        LiveCastPublisherFragment.lambda$drawCameraControlsOnScreenAsync$44(this.arg$1);
    }
}
