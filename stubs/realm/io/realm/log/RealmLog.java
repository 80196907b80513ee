// Stands in for Realm's io.realm.log.RealmLog (in-memory Realm stand-in, stubs/realm).
package io.realm.log;

import android.util.Log;

public final class RealmLog {
    private RealmLog() {
    }

    public static void warn(String message, Object... args) {
        Log.w("REALM_JAVA", args.length == 0 ? message : String.format(message, args));
    }
}
