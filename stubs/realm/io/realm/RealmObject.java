// Stands in for Realm's io.realm.RealmObject (in-memory Realm stand-in, stubs/realm). A model
// object is managed when it is the stored object itself (returned by queries, createObject or
// copyToRealmOrUpdate); its setters then change the stored data, inside a write transaction.
package io.realm;

public abstract class RealmObject {
    transient Table table;
    transient boolean removed;

    /** False once the stored object has been deleted; an unmanaged object is always valid. */
    public final boolean isValid() {
        return table == null || !removed;
    }

    public final boolean isManaged() {
        return table != null;
    }

    public final void deleteFromRealm() {
        if (table == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (removed) {
            throw new IllegalStateException("Object malformed: missing object in Realm. It was deleted already.");
        }
        table.store.checkWrite();
        synchronized (table.store) {
            table.remove(this);
        }
    }
}
