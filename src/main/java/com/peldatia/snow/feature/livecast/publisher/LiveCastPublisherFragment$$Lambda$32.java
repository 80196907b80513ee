/*
 * Runnable bound to one publisher fragment that moves the camera-switched handling onto the
 * fragment's main handler.
 */
package com.peldatia.snow.feature.livecast.publisher;

final class LiveCastPublisherFragment$$Lambda$32 implements Runnable {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$32(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$32(fragment);
    }

    @Override
    public void run() {
        // Posts instead of calling directly, so onCameraSwitched runs on the handler's thread, not
        // the caller's.
        this.fragment.mainHandler.post(LiveCastPublisherFragment$$Lambda$34.create(this.fragment));
    }
}
