/*
 * Spreads Realm tasks over up to poolSize RealmHandlerThreads, which are created on first use.
 * execute holds the pool's monitor, picks the thread with the fewest pending tasks and dispatches
 * the task to it. It prefers any thread other than the caller's own looper thread.
 */
package com.peldatia.snow.database;

import java.util.ArrayList;
import java.util.List;

public class RealmHandlerPool {
    private final List<RealmHandlerThread> threads = new ArrayList<RealmHandlerThread>();

    private int poolSize;

    public RealmHandlerPool(int poolSize) {
        this.poolSize = poolSize;
    }

    private RealmHandlerThread acquireThread() {
        RealmHandlerThread bestThread = null;
        int leastPendingCount = Integer.MAX_VALUE;
        Thread currentThread = Thread.currentThread();

        for (int position = 0; position < poolSize; position++) {
            if (threads.size() <= position) {
                threads.add(new RealmHandlerThread());
            }
            RealmHandlerThread activeThread = threads.get(position);

            // filter weird state of thread
            if (activeThread == null || !activeThread.isReady()) {
                // A null entry, a thread whose handler isn't created yet, or one no longer alive
                // is replaced by a new thread in the same slot.
                threads.remove(activeThread);
                activeThread = new RealmHandlerThread();
                threads.add(position, activeThread);
            }

            int currentPendingCount = activeThread.getPendingCount();
            if (currentPendingCount < leastPendingCount) {
                // E.g. counts 2, 0, 1 with the caller on slot 1's thread: slot 1 is skipped and
                // slot 2 wins with 1.
                if (currentThread != activeThread.getLooperThread()) {
                    bestThread = activeThread;
                    leastPendingCount = currentPendingCount;
                }
            }
        }

        if (bestThread == null) {
            // Reached when every thread is the caller's own, as in a one-thread pool called from
            // its own thread; leastPendingCount is still MAX_VALUE, so the first thread wins.
            for (int i = 0; i < poolSize; i++) {
                RealmHandlerThread thread = threads.get(i);
                int currentPendingCount = thread.getPendingCount();
                if (currentPendingCount < leastPendingCount) {
                    bestThread = thread;
                    leastPendingCount = currentPendingCount;
                }
            }
        }

        return bestThread;
    }

    public void execute(RealmRunnable runnable) {
        synchronized (this) {
            RealmHandlerThread thread = acquireThread();
            thread.dispatch(runnable);
        }
    }
}
