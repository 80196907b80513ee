/*
 * Shared Runnable that, when run, calls the render listener's static method; onRenderMakeReady
 * posts it to the fragment's main handler.
 */
package com.peldatia.snow.feature.livecast.publisher;

final /* synthetic */ class LiveCastPublisherFragment$1$$Lambda$1 implements Runnable {
    private static final LiveCastPublisherFragment$1$$Lambda$1 instance = new LiveCastPublisherFragment$1$$Lambda$1();

    private LiveCastPublisherFragment$1$$Lambda$1() {
    }

    public static Runnable lambdaFactory$() {
        return instance;
    }

    public void run() {
        LiveCastPublisherFragment$1.lambda$onRenderMakeReady$0();
    }
}
