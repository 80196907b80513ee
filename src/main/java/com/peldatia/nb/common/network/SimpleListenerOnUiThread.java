/*
 * Adapts SimpleListener so results reach the Android main thread. The final onSuccess, onError and
 * onProgress call their UiThread variants directly when already on the main looper with no delay.
 * Otherwise they post them through one static main-looper Handler shared by all instances.
 */
package com.peldatia.nb.common.network;

import android.os.Handler;
import android.os.Looper;

public abstract class SimpleListenerOnUiThread<T> extends SimpleListener<T> {
    private static Handler HANDLER = new Handler(Looper.getMainLooper());
    private long mDelayedTime = 0L;

    public SimpleListenerOnUiThread() {
    }

    /**
     * delayedTimes is in milliseconds, as passed to postDelayed; any nonzero value forces posting
     * even when called from the main thread.
     */
    public SimpleListenerOnUiThread(long delayedTimes) {
        mDelayedTime = delayedTimes;
    }

    public abstract void onErrorUiThread(Throwable error);

    public abstract void onSuccessUiThread(T result);

    @Override
    public final void onError(Throwable error) {
        if (Looper.myLooper() == Looper.getMainLooper() && mDelayedTime == 0) {
            onErrorUiThread(error);
        } else {
            if (HANDLER != null) {
                HANDLER.postDelayed(() -> {
                    onErrorUiThread(error);
                }, mDelayedTime);
            }
        }
    }

    @Override
    public final void onSuccess(T result) {
        if (Looper.myLooper() == Looper.getMainLooper() && mDelayedTime == 0) {
            onSuccessUiThread(result);
        } else {
            if (HANDLER != null) {
                HANDLER.postDelayed(() -> {
                    onSuccessUiThread(result);
                }, mDelayedTime);
            }
        }
    }

    public void onProgressUiThread(int current, int max) {

    }

    @Override
    public final void onProgress(int current, int max) {
        if (Looper.myLooper() == Looper.getMainLooper() && mDelayedTime == 0) {
            onProgressUiThread(current, max);
        } else {
            if (HANDLER != null) {
                // Progress is posted without mDelayedTime, so with a delay set, progress updates
                // can run before a delayed success or error.
                HANDLER.post(() -> {
                    onProgressUiThread(current, max);
                });
            }
        }
    }
}
