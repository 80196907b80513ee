// Stands in for a Realm file (in-memory Realm stand-in, stubs/realm): the data of one
// configuration name, kept in memory for the life of the process, so every Realm instance opened
// with that name sees the same objects. Write transactions are serialized by a lock; a snapshot
// taken when one begins lets cancelTransaction roll every change back and lets the commit tell
// which stored objects changed.
package io.realm;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class Store {
    private static final Map<String, Store> STORES = new HashMap<>();

    final String name;
    long version;
    private int openCount;
    final LinkedHashMap<String, Table> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Snapshot snapshot;
    boolean deletedInTransaction;
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();

    private Store(String name, long version) {
        this.name = name;
        this.version = version;
    }

    /** Opens (creating when new) the store of a configuration, migrating an older schema version. */
    static Store open(RealmConfiguration config) {
        synchronized (STORES) {
            Store store = STORES.get(config.name);
            if (store == null) {
                store = new Store(config.name, config.schemaVersion);
                STORES.put(config.name, store);
            } else if (config.schemaVersion < store.version) {
                throw new IllegalArgumentException("Provided schema version " + config.schemaVersion
                        + " is less than last set version " + store.version + ".");
            } else if (config.schemaVersion > store.version) {
                store.migrate(config);
            }
            store.openCount++;
            return store;
        }
    }

    private void migrate(RealmConfiguration config) {
        // With no migration set, a higher schema version is only recorded and the stored data is
        // kept as it is. Realm instead throws RealmMigrationNeededException when the stored schema
        // no longer matches the model classes, unless the configuration sets a migration or asks
        // for the file to be deleted.
        if (config.migration == null) {
            version = config.schemaVersion;
            return;
        }
        DynamicRealm dynamicRealm = new DynamicRealm(this);
        dynamicRealm.beginTransaction();
        try {
            config.migration.migrate(dynamicRealm, version, config.schemaVersion);
            dynamicRealm.commitTransaction();
            version = config.schemaVersion;
        } finally {
            dynamicRealm.close();
        }
    }

    static void retain(Store store) {
        synchronized (STORES) {
            store.openCount++;
        }
    }

    static void release(Store store) {
        synchronized (STORES) {
            store.openCount--;
        }
    }

    static int openCount(String name) {
        synchronized (STORES) {
            Store store = STORES.get(name);
            return store == null ? 0 : store.openCount;
        }
    }

    static void delete(String name) {
        synchronized (STORES) {
            Store store = STORES.get(name);
            if (store == null) {
                return;
            }
            if (store.openCount > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remaining open instances: " + store.openCount);
            }
            synchronized (store) {
                for (Table t : store.tables.values()) {
                    t.clear();
                }
            }
            STORES.remove(name);
        }
    }

    /** The table of a model class, created and bound to the class on its first use. */
    synchronized Table table(Class<? extends RealmObject> modelClass) {
        String className = modelClass.getSimpleName();
        Table t = tables.get(className);
        if (t == null) {
            t = new Table(this, className);
            tables.put(className, t);
        }
        if (t.type == null) {
            t.bind(modelClass);
        }
        return t;
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        writeLock.lock();
        synchronized (this) {
            deletedInTransaction = false;
            snapshot = new Snapshot(this);
        }
    }

    void commit() {
        Set<RealmObject> changed;
        synchronized (this) {
            // Links to deleted objects are purged only here, at commit. Until then, a link or list
            // can still reach a removed object inside the transaction. Realm nullifies such links
            // and drops such list entries as soon as the object is deleted.
            if (deletedInTransaction) {
                for (Table t : tables.values()) {
                    t.purgeDeadLinks();
                }
            }
            changed = snapshot.changed(this);
            snapshot = null;
        }
        writeLock.unlock();
        for (RealmResults<?> results : liveResults()) {
            results.onCommit(changed);
        }
    }

    void cancel() {
        synchronized (this) {
            snapshot.restore(this);
            snapshot = null;
        }
        writeLock.unlock();
    }

    void register(RealmResults<?> results) {
        synchronized (liveResults) {
            liveResults.add(new WeakReference<RealmResults<?>>(results));
        }
    }

    List<RealmResults<?>> liveResults() {
        List<RealmResults<?>> live = new ArrayList<>();
        synchronized (liveResults) {
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                RealmResults<?> results = it.next().get();
                if (results == null || !results.isValid()) {
                    it.remove();
                } else {
                    live.add(results);
                }
            }
        }
        return live;
    }

    /**
     * Stores a copy of an unmanaged object (and the objects it links to), or with update set
     * overwrites the stored object that has the same primary key. Returns the stored object.
     */
    RealmObject copyIn(RealmObject source, boolean update, Map<RealmObject, RealmObject> done) {
        if (source.table != null && source.table.store == this && !source.removed) {
            return source;
        }
        RealmObject copied = done.get(source);
        if (copied != null) {
            return copied;
        }
        Table t = table(source.getClass());
        RealmObject target = null;
        if (t.primaryKey != null) {
            Table.Column key = t.column(t.primaryKey);
            Object value = t.get(source, key);
            if (value == null && key.required) {
                throw new IllegalArgumentException("Primary key field '" + key.name + "' of '" + t.name + "' cannot be null.");
            }
            target = t.findByPrimaryKey(value);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + value + " in '" + t.name + "'.");
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(source.getClass());
        }
        done.put(source, target);
        for (Table.Column c : t.columns.values()) {
            Object value = t.get(source, c);
            if (c.type == RealmFieldType.OBJECT && value != null) {
                value = copyIn((RealmObject) value, update, done);
            } else if (c.type == RealmFieldType.LIST) {
                List<?> items = value == null ? Collections.emptyList() : new ArrayList<>((List<?>) value);
                Object current = isNew ? null : t.get(target, c);
                @SuppressWarnings("unchecked")
                RealmList<Object> list = current instanceof RealmList ? (RealmList<Object>) current : new RealmList<>();
                list.clear();
                for (Object item : items) {
                    list.add(copyIn((RealmObject) item, update, done));
                }
                value = list;
            }
            t.set(target, c, value);
        }
        if (isNew) {
            t.add(target);
        }
        return target;
    }

    /** A detached copy of a stored object and of everything it links to. */
    RealmObject copyOut(RealmObject source, Map<RealmObject, RealmObject> done) {
        RealmObject copy = done.get(source);
        if (copy != null) {
            return copy;
        }
        Table t = source.table;
        copy = newInstance(source.getClass());
        done.put(source, copy);
        for (Table.Column c : t.columns.values()) {
            if (c.field == null || !c.field.getDeclaringClass().isInstance(copy)) {
                continue;
            }
            Object value = t.get(source, c);
            if (c.type == RealmFieldType.OBJECT && value != null) {
                value = copyOut((RealmObject) value, done);
            } else if (c.type == RealmFieldType.LIST) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        list.add(copyOut((RealmObject) item, done));
                    }
                }
                value = list;
            }
            t.set(copy, c, value);
        }
        return copy;
    }

    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + type.getName()
                    + "; a model class needs a constructor without arguments.", e);
        }
    }

    /** The schema and every stored value as they were when a write transaction began. */
    private static final class Snapshot {
        private final LinkedHashMap<String, Table> tables;
        private final Map<Table, State> states = new IdentityHashMap<>();

        private static final class State {
            final LinkedHashMap<String, Table.Column> columns = new LinkedHashMap<>();
            final String primaryKey;
            final List<RealmObject> rows;
            final Map<RealmObject, Object[]> values = new IdentityHashMap<>();

            State(Table t) {
                for (Table.Column c : t.columns.values()) {
                    columns.put(c.name, c.copy());
                }
                primaryKey = t.primaryKey;
                rows = new ArrayList<>(t.rows);
                for (RealmObject row : rows) {
                    Object[] saved = new Object[columns.size()];
                    int i = 0;
                    for (Table.Column c : columns.values()) {
                        Object value = t.get(row, c);
                        saved[i++] = value instanceof List ? new ListValue((List<?>) value) : value;
                    }
                    values.put(row, saved);
                }
            }
        }

        private static final class ListValue {
            final List<?> list;
            final List<Object> items;

            ListValue(List<?> list) {
                this.list = list;
                this.items = new ArrayList<>(list);
            }

            boolean sameAs(Object now) {
                if (now != list || list.size() != items.size()) return false;
                for (int i = 0; i < items.size(); i++) {
                    if (list.get(i) != items.get(i)) return false;
                }
                return true;
            }
        }

        Snapshot(Store store) {
            tables = new LinkedHashMap<>(store.tables);
            for (Table t : tables.values()) {
                states.put(t, new State(t));
            }
        }

        void restore(Store store) {
            for (Table t : store.tables.values()) {
                if (!states.containsKey(t)) {
                    t.clear();
                }
            }
            store.tables.clear();
            store.tables.putAll(tables);
            for (Map.Entry<Table, State> e : states.entrySet()) {
                Table t = e.getKey();
                State s = e.getValue();
                Set<RealmObject> kept = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
                kept.addAll(s.rows);
                for (RealmObject row : t.rows) {
                    if (!kept.contains(row)) {
                        row.removed = true;
                    }
                }
                t.columns = new LinkedHashMap<>();
                for (Table.Column c : s.columns.values()) {
                    t.columns.put(c.name, c.copy());
                }
                t.primaryKey = s.primaryKey;
                t.rows = new ArrayList<>(s.rows);
                t.extras.clear();
                for (RealmObject row : t.rows) {
                    row.table = t;
                    row.removed = false;
                    Object[] saved = s.values.get(row);
                    int i = 0;
                    for (Table.Column c : t.columns.values()) {
                        Object value = saved[i++];
                        if (value instanceof ListValue) {
                            @SuppressWarnings("unchecked")
                            List<Object> list = (List<Object>) ((ListValue) value).list;
                            list.clear();
                            list.addAll(((ListValue) value).items);
                            value = list;
                        }
                        t.set(row, c, value);
                    }
                }
                t.rebuildKeyIndex();
            }
        }

        /** Stored objects whose values, or the objects they link to, changed since the snapshot. */
        Set<RealmObject> changed(Store store) {
            Set<RealmObject> changed = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
            for (Map.Entry<Table, State> e : states.entrySet()) {
                Table t = e.getKey();
                State s = e.getValue();
                for (RealmObject row : s.rows) {
                    if (row.removed) continue;
                    int i = 0;
                    for (Table.Column saved : s.columns.values()) {
                        Object before = s.values.get(row)[i++];
                        Table.Column now = t.columns.get(saved.name);
                        if (now != null && !same(before, t.get(row, now))) {
                            changed.add(row);
                            break;
                        }
                    }
                }
            }
            boolean grew = !changed.isEmpty();
            while (grew) {
                grew = false;
                for (Table t : store.tables.values()) {
                    for (RealmObject row : t.rows) {
                        if (!changed.contains(row) && linksToAny(t, row, changed)) {
                            grew = changed.add(row);
                        }
                    }
                }
            }
            return changed;
        }

        private static boolean linksToAny(Table t, RealmObject row, Set<RealmObject> changed) {
            for (Table.Column c : t.columns.values()) {
                Object value = c.type == RealmFieldType.OBJECT || c.type == RealmFieldType.LIST ? t.get(row, c) : null;
                if (value instanceof RealmObject && changed.contains(value)) return true;
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        if (changed.contains(item)) return true;
                    }
                }
            }
            return false;
        }

        private static boolean same(Object before, Object now) {
            if (before instanceof ListValue) return ((ListValue) before).sameAs(now);
            if (before instanceof RealmObject || now instanceof RealmObject) return before == now;
            if (before instanceof byte[] && now instanceof byte[]) return Arrays.equals((byte[]) before, (byte[]) now);
            return before == null ? now == null : before.equals(now);
        }
    }
}
