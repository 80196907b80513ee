// Stands in for Realm's io.realm.DynamicRealm (in-memory Realm stand-in, stubs/realm): the
// string-keyed view of a store that a RealmMigration works on.
package io.realm;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(Store store) {
        super(store);
    }

    public RealmSchema getSchema() {
        checkOpen();
        return new RealmSchema(store);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        checkOpen();
        Table table;
        synchronized (store) {
            table = store.tables.get(className);
        }
        if (table == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm and cannot be queried: " + className);
        }
        return new RealmQuery<>(this, table, true);
    }

    @Override
    public void close() {
        if (!closed && isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }
}
