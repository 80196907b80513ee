package com.peldatia.nb.common.util;

import android.os.Looper;

public class ThreadUtils {

    /**
     * True when called on the main (UI) thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Thread.sleep that keeps the interrupt flag set instead of throwing.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
