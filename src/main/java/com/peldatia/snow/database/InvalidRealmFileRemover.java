/*
 * Deletes the Realm database after asking the read worker to close its instance. If that fails, it
 * falls back to deleting every file in the app's files directory whose name contains snow.realm.
 * deleteRealm reports true when either deletion path succeeds and logs only when both fail.
 */
package com.peldatia.snow.database;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.nhncorp.nelo2.android.NeloLog;

import io.realm.Realm;

import java.io.File;
import java.io.FilenameFilter;

public class InvalidRealmFileRemover {
    private static final Object LOCK = new Object();

    private static boolean deleteSnowRealmFiles() {
        File filesDir = NbApplication.getAppContext().getFilesDir();
        File[] realmFiles = filesDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.contains("snow.realm");
            }
        });

        boolean hasFail = false;
        for (File realmFile : realmFiles) {
            if (!realmFile.delete()) {
                hasFail = true;
            }
        }
        // True when every matching file was deleted, including when no file matched.
        return !hasFail;
    }

    public static boolean deleteRealm(String logMessage) {
        try {
            synchronized (LOCK) {
                // Close if possible
                DataReadWorkerHandler.closeRealm();
                // Waiting on LOCK frees the monitor and pauses up to 100 ms after the close before
                // deletion starts.
                LOCK.wait(100);
            }
            boolean deleted = Realm.deleteRealm(RealmHelper.getConfiguration());
            if (!deleted && !deleteSnowRealmFiles()) {
                NeloLog.error("Realm exception", logMessage);
                return false;
            }
            return true;
        } catch (Throwable e) {
            // Any throwable, including an interrupted wait, goes to the file-level fallback.
            if (!deleteSnowRealmFiles()) {
                NeloLog.error(e, "Realm exception", logMessage);
                return false;
            }
            return true;
        }
    }
}
