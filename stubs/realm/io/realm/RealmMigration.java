// Stands in for Realm's io.realm.RealmMigration (in-memory Realm stand-in, stubs/realm).
package io.realm;

/** Run by Realm.getInstance when the stored schema version is below the configuration's. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
