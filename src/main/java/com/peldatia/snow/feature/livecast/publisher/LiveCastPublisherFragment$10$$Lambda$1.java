/*
 * Runnable that fixes a listener, a width and a height when it is built, and passes them to
 * lambda$onPreviewSizeChanged$0 when run. The size posted is therefore the one computed at posting
 * time.
 */
package com.peldatia.snow.feature.livecast.publisher;

final /* synthetic */ class LiveCastPublisherFragment$10$$Lambda$1 implements Runnable {
    private final LiveCastPublisherFragment$10 arg$1;
    private final int arg$2;
    private final int arg$3;

    private LiveCastPublisherFragment$10$$Lambda$1(LiveCastPublisherFragment$10 liveCastPublisherFragment$10, int width, int height) {
        this.arg$1 = liveCastPublisherFragment$10;
        this.arg$2 = width;
        this.arg$3 = height;
    }

    public static Runnable lambdaFactory$(LiveCastPublisherFragment$10 liveCastPublisherFragment$10, int width, int height) {
        return new LiveCastPublisherFragment$10$$Lambda$1(liveCastPublisherFragment$10, width, height);
    }

    public void run() {
        this.arg$1.lambda$onPreviewSizeChanged$0(this.arg$2, this.arg$3);
    }
}
