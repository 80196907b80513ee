package com.peldatia.nb.common.util.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's Otto bus. It may be used from any thread: post delivers on the calling thread, while
 * postOnMainThread, postEvent and b deliver on the main thread.
 */
public class SnowBus extends Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SnowBus() {
        super(ThreadEnforcer.ANY);
    }

    /**
     * Delivers right away when called on the main thread, otherwise posts the delivery to it.
     */
    public void postOnMainThread(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
        }
    }

    /**
     * Always queues the delivery on the main thread, so it happens after the caller's current
     * work (for example after a page change the caller has just started).
     */
    public void postEvent(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        });
    }

    /**
     * Main-thread delivery, as postOnMainThread.
     */
    public void b(Object event) {
        postOnMainThread(event);
    }
}
