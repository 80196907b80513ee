// Stands in for Realm's io.realm.RealmSchema (in-memory Realm stand-in, stubs/realm): the classes
// of a store, changed by a migration inside its write transaction.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmSchema {
    private final Store store;

    RealmSchema(Store store) {
        this.store = store;
    }

    /** Null when the class is not in the store. */
    public RealmObjectSchema get(String className) {
        synchronized (store) {
            Table t = store.tables.get(className);
            return t == null ? null : new RealmObjectSchema(t);
        }
    }

    public Set<RealmObjectSchema> getAll() {
        Set<RealmObjectSchema> all = new LinkedHashSet<>();
        synchronized (store) {
            for (Table t : store.tables.values()) {
                all.add(new RealmObjectSchema(t));
            }
        }
        return all;
    }

    public boolean contains(String className) {
        synchronized (store) {
            return store.tables.containsKey(className);
        }
    }

    public RealmObjectSchema create(String className) {
        store.checkWrite();
        synchronized (store) {
            if (store.tables.containsKey(className)) {
                throw new IllegalArgumentException("Class already exists: " + className);
            }
            Table t = new Table(store, className);
            store.tables.put(className, t);
            return new RealmObjectSchema(t);
        }
    }

    /** Drops the class with its objects. */
    public void remove(String className) {
        store.checkWrite();
        synchronized (store) {
            Table t = store.tables.remove(className);
            if (t == null) {
                throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
            }
            t.clear();
        }
    }
}
