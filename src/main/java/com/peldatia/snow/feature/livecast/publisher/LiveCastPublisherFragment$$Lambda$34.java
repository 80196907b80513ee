/*
 * Runnable bound to one publisher fragment that calls its camera-switched handling.
 */
package com.peldatia.snow.feature.livecast.publisher;

final class LiveCastPublisherFragment$$Lambda$34 implements Runnable {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$34(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$34(fragment);
    }

    @Override
    public void run() {
        // Runs on whatever thread posts or runs it; the mainHandler post in the other runnable
        // chooses that thread.
        this.fragment.onCameraSwitched();
    }
}
