/*
 * Opens the app's Realm with the shared configuration to find out whether its file is usable. On
 * certain open failures it deletes the Realm files through InvalidRealmFileRemover and opens once
 * more, logging whether the retry worked. The result is true only when the first open succeeds;
 * every recovery path returns false, even when the retry succeeded. Exception types not caught
 * here propagate to the caller.
 */
package com.peldatia.snow.database;

import com.peldatia.nb.common.util.StringUtils;
import com.nhncorp.nelo2.android.NeloLog;

import io.realm.Realm;
import io.realm.exceptions.RealmError;
import io.realm.exceptions.RealmFileException;

public class InvalidRealmFileChecker {
    private void closeRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    public boolean isRealmFileValid() {
        String message = null;
        try {
            Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
            closeRealm(realm);
            return true;
        } catch (RealmError e) {
            message = e.getMessage();
            // Only a RealmError whose message mentions an incompatible lock file is handled; any
            // other RealmError skips deletion and leads straight to false.
            if (StringUtils.isNotEmpty(message)
                && message.contains("Incompatible lock file")) {
                boolean deleted = InvalidRealmFileRemover.deleteRealm("Realm file is not deleted in Application");
                if (deleted) {
                    try {
                        // Reopening after deletion lets Realm build a new file; a failure here is
                        // logged and swallowed.
                        Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
                        closeRealm(realm);
                        NeloLog.info("Realm error", "success recover in Application");
                    } catch (Throwable retryError) {
                        NeloLog.error(retryError, "Realm Error", "Retry error");
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            message = e.getMessage();
            // An IllegalArgumentException triggers deletion only when its message reports an
            // invalid Realm file format.
            if (StringUtils.isNotEmpty(message)
                && message.contains("Invalid format of Realm file")) {
                boolean deleted = InvalidRealmFileRemover.deleteRealm("Realm file is not deleted in Application");
                if (deleted) {
                    try {
                        Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
                        closeRealm(realm);
                        NeloLog.info("Realm error", "success recover in Application");
                    } catch (Throwable retryError) {
                        NeloLog.error(retryError, "Realm Error", "Retry error");
                    }
                }
            }
        } catch (RealmFileException e) {
            // A RealmFileException triggers deletion whatever its message says.
            boolean deleted = InvalidRealmFileRemover.deleteRealm("Realm file is not deleted in Application");
            if (deleted) {
                try {
                    Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
                    closeRealm(realm);
                    NeloLog.info("Realm error", "success recover in Application");
                } catch (Throwable retryError) {
                    NeloLog.error(retryError, "Realm Error", "Retry error");
                }
            }
        }
        return false;
    }
}
