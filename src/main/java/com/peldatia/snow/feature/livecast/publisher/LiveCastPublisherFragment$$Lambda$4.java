package com.peldatia.snow.feature.livecast.publisher;

/**
 * Runnable holding its fragment. A new instance per create, so each one must be removed separately
 * from wherever it was posted.
 */
final class LiveCastPublisherFragment$$Lambda$4 implements Runnable {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$4(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$4(fragment);
    }

    @Override
    public void run() {
        LiveCastPublisherFragment.access$5800(this.fragment);
    }
}
