/*
 * Callback that receives an open Realm to work against.
 */
package com.peldatia.snow.database;

import io.realm.Realm;

public interface RealmRunnable {
    void run(Realm realm);
}
