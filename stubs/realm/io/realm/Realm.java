// Stands in for Realm's io.realm.Realm (in-memory Realm stand-in, stubs/realm). Data lives in a
// Store per configuration name for the life of the process. As with Realm, getInstance returns
// the same instance to repeated calls on one thread, counting them, and the instance closes when
// close() has been called as many times.
package io.realm;

import android.content.Context;

import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class Realm extends BaseRealm {
    private static Context applicationContext;
    private static final ThreadLocal<Map<String, Realm>> THREAD_INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    private final RealmConfiguration configuration;
    private int references = 1;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, Store store) {
        super(store);
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Only the context is kept here; Realm.init also loads Realm's native library and sets a
        // default configuration.
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> instances = THREAD_INSTANCES.get();
        Realm realm = instances.get(configuration.name);
        if (realm != null) {
            if (!realm.configuration.sameAs(configuration)) {
                throw new IllegalArgumentException("Configurations cannot be different if used to open the same file: " + configuration.name);
            }
            Store.retain(realm.store);
            realm.references++;
            return realm;
        }
        realm = new Realm(configuration, Store.open(configuration));
        instances.put(configuration.name, realm);
        return realm;
    }

    /** Clears the stored data. Every instance of the configuration must be closed first. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        Store.delete(configuration.name);
        // Always true in this stub; Realm returns false when one of its files could not be
        // deleted.
        return true;
    }

    /** Nothing to compact in memory; like Realm, refuses while an instance is open. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return Store.openCount(configuration.name) == 0;
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        return Store.openCount(configuration.name);
    }

    public static int getLocalInstanceCount(RealmConfiguration configuration) {
        Realm realm = THREAD_INSTANCES.get().get(configuration.name);
        return realm == null ? 0 : realm.references;
    }

    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed) {
            RealmLog.warn("Calling close() on a Realm that is already closed: " + configuration.name);
            return;
        }
        if (--references == 0) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            closed = true;
            THREAD_INSTANCES.get().remove(configuration.name);
        }
        Store.release(store);
    }

    /** Brings this thread's results up to date and calls their listeners. */
    public void refresh() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
        for (RealmResults<?> results : store.liveResults()) {
            results.refreshOnOwnThread();
        }
    }

    /** Commits when the transaction returns; cancels and rethrows when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            } else {
                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
            }
            throw e;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, store.table(clazz), false);
    }

    /** Stores a copy of the object; an object with the same primary key must not exist. */
    public void insert(RealmObject object) {
        write(object, false);
    }

    /** Stores a copy of the object, overwriting the stored object with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        write(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        synchronized (store) {
            for (RealmObject object : objects) {
                store.copyIn(checkNotNull(object), true, done);
            }
        }
    }

    private void write(RealmObject object, boolean update) {
        checkInTransaction();
        synchronized (store) {
            store.copyIn(checkNotNull(object), update, new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    /** Like insertOrUpdate, returning the stored objects. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        synchronized (store) {
            for (E object : objects) {
                if (store.table(checkNotNull(object).getClass()).primaryKey == null) {
                    throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
                }
                stored.add((E) store.copyIn(object, true, done));
            }
        }
        return stored;
    }

    /** A new stored object holding the values its constructor gives. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        synchronized (store) {
            Table table = store.table(clazz);
            if (table.primaryKey != null) {
                // This stub throws IllegalArgumentException here, while Realm throws
                // RealmException with this message.
                throw new IllegalArgumentException("'" + table.name + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
            }
            E object = Store.newInstance(clazz);
            for (Table.Column c : table.columns.values()) {
                if (table.get(object, c) == null && (c.required || c.type == RealmFieldType.LIST)) {
                    table.set(object, c, Table.defaultValue(c));
                }
            }
            table.add(object);
            return object;
        }
    }

    /** A detached copy, with detached copies of the objects it links to. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        synchronized (store) {
            return (E) store.copyOut(checkManaged(object), new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        synchronized (store) {
            for (E object : objects) {
                copies.add((E) store.copyOut(checkManaged(object), done));
            }
        }
        return copies;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (store) {
            store.table(clazz).clear();
        }
    }

    private static <E extends RealmObject> E checkNotNull(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return object;
    }

    private RealmObject checkManaged(RealmObject object) {
        if (object == null || object.table == null || object.removed || object.table.store != store) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return object;
    }
}
