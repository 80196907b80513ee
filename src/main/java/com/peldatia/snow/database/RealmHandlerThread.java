/*
 * Background looper thread that starts itself when built and, once its looper is prepared, creates
 * the RealmHandler that takes its tasks. dispatch blocks the caller on a private lock until that
 * handler exists, then posts only if the thread is still alive. isReady reports the same two
 * conditions.
 */
package com.peldatia.snow.database;

import android.os.HandlerThread;
import android.os.Looper;

public class RealmHandlerThread extends HandlerThread {
    private static final String TAG = RealmHandlerThread.class.getName();
    private static int threadCount = 0;
    private final Object lock = new Object();

    private RealmHandler handler;

    RealmHandlerThread() {
        // Names carry a process-wide counter, giving suffixes _0, _1 and so on.
        super(TAG + "_" + nextThreadNumber());
        start();
    }

    private static synchronized int nextThreadNumber() {
        return threadCount++;
    }

    public int getPendingCount() {
        if (handler == null) {
            return 0;
        } else {
            return handler.getPendingCount();
        }
    }

    public void dispatch(RealmRunnable runnable) {
        synchronized (lock) {
            boolean interrupted = false;
            while (handler == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            // An interrupt during the wait is remembered, the wait continues, and the flag is
            // restored afterwards.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        // a HandlerThread that is already dead takes no more tasks
        if (isAlive()) {
            handler.postTask(runnable);
        }
    }

    public boolean isReady() {
        return (handler != null && isAlive());
    }

    public Thread getLooperThread() {
        Looper myLooper = getLooper();
        return (myLooper == null)
            ? null
            : myLooper.getThread();
    }

    @Override
    protected void onLooperPrepared() {
        synchronized (lock) {
            handler = new RealmHandler(Looper.myLooper());
            lock.notifyAll();
        }
    }
}
