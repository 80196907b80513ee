/*
 * Runs Realm tasks on one Looper, giving each task its own Realm instance that is closed
 * afterwards. It counts tasks posted but not yet finished, so a pool can pick the least busy
 * thread. The count is read and written under this object's monitor because posting and completion
 * happen on different threads.
 */
package com.peldatia.snow.database;

import android.os.Handler;
import android.os.Looper;

import io.realm.Realm;

public class RealmHandler {
    private Handler handler;
    private int pendingCount = 0;

    public RealmHandler(Looper looper) {
        handler = new Handler(looper);
    }

    private void incrementPending() {
        synchronized (this) {
            pendingCount++;
        }
    }

    private void decrementPending() {
        synchronized (this) {
            pendingCount--;
        }
    }

    public int getPendingCount() {
        int localPendingCount;
        synchronized (this) {
            localPendingCount = pendingCount;
        }
        return localPendingCount;
    }

    public void postTask(final RealmRunnable runnable) {
        // Counted before posting so a pool sees the task at once.
        incrementPending();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
                runnable.run(realm);
                realm.close();
                decrementPending();
            }
        });
    }
}
