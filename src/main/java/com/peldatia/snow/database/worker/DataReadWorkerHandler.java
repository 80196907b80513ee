/*
 * A lazily created singleton that holds one shared Realm opened from
 * RealmHelper.getConfiguration(). getRealm goes through the singleton to getMainRealm; closeRealm
 * closes that Realm and discards the singleton, so the next getRealm builds a fresh holder and
 * opens a new Realm.
 */
package com.peldatia.snow.database.worker;

import android.os.Looper;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.database.RealmHelper;

import io.realm.Realm;

public class DataReadWorkerHandler {

    private static DataReadWorkerHandler instance;
    private Realm realm;

    public static void closeRealm() {
        // When the Realm was never opened, nothing is closed and the existing holder is kept.
        if (null != instance && null != instance.getMainRealm()) {
            instance.getMainRealm().close();
            // Dropping the holder matters because its closed Realm is non-null and would otherwise
            // be returned again without being reopened.
            instance = null;
        }
    }

    public static Realm getRealm() {
        return getInstance().getMainRealm();
    }

    private static DataReadWorkerHandler getInstance() {
        if (instance == null) {
            instance = new DataReadWorkerHandler();
        }
        return instance;
    }

    // Opens the realm lazily, only on the main thread; may return null until it has been opened there.
    public Realm getMainRealm() {
        if (null == realm && Looper.myLooper() == Looper.getMainLooper()) {
            realm = Realm.getInstance(RealmHelper.getConfiguration());
            NLog.debugByClass(DataReadWorkerHandler.class, "opened realm instance by Sync");
        }
        return realm;
    }
}
