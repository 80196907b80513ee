package com.peldatia.nb.common.util.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's Otto bus. It may be used from any thread and always delivers on the main thread, where
 * the subscribers touch their views: post and postOnMainThread deliver right away on the main
 * thread and queue the delivery from any other; postEvent always queues it.
 */
public class SnowBus extends Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SnowBus() {
        super(ThreadEnforcer.ANY);
    }

    /**
     * Delivers right away when called on the main thread, otherwise posts the delivery to it.
     */
    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            postEvent(event);
        }
    }

    public void postOnMainThread(final Object event) {
        post(event);
    }

    /**
     * Always queues the delivery on the main thread, so it happens after the caller's current
     * work (for example after a page change the caller has just started).
     */
    public void postEvent(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SnowBus.super.post(event);
            }
        });
    }
}
