// Stands in for Realm's io.realm.RealmResults (in-memory Realm stand-in, stubs/realm): the live
// result of a query, readable as a java.util.List. After a commit on its own thread it is up to
// date at once; after a commit on another thread it updates on its thread's looper. Listeners are
// called on that looper (Realm requires one) when a commit changed the results.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Reads go through current(), which reloads stale rows only while the Realm is open. get and size
 * check neither the calling thread nor whether the Realm is closed. Realm's results differ here:
 * they throw IllegalStateException when read from another thread or after their Realm is closed.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final BaseRealm realm;
    private final RealmQuery<E> query;
    private final Table table;
    private final Thread thread = Thread.currentThread();
    private final Looper looper = Looper.myLooper();
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private List<E> rows = Collections.emptyList();
    private boolean loaded;
    private boolean stale;

    RealmResults(BaseRealm realm, RealmQuery<E> query, Table table) {
        this.realm = realm;
        this.query = query;
        this.table = table;
    }

    void load() {
        rows = query.run();
        loaded = true;
        stale = false;
    }

    void loadAsync() {
        if (looper == null) {
            throw new IllegalStateException("Async queries need a thread with a Looper; Realm cannot update results on this thread.");
        }
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (realm.isClosed()) return;
                load();
                notifyListeners(null);
            }
        });
    }

    /** Called by the store after each commit, on the committing thread. */
    void onCommit(final Set<RealmObject> changed) {
        if (Thread.currentThread() == thread) {
            final OrderedCollectionChangeSet changeSet = update(changed);
            if (changeSet != null) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners(changeSet);
                    }
                });
            }
        } else if (looper != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    if (realm.isClosed()) return;
                    OrderedCollectionChangeSet changeSet = update(changed);
                    if (changeSet != null) {
                        notifyListeners(changeSet);
                    }
                }
            });
        }
    }

    /** Without listeners only marks the results for a reload on next read; else reloads and diffs. */
    private OrderedCollectionChangeSet update(Set<RealmObject> changed) {
        if (!loaded) return null;
        if (listeners.isEmpty()) {
            stale = true;
            return null;
        }
        List<E> before = current();
        load();
        OrderedCollectionChangeSet changeSet = OrderedCollectionChangeSet.diff(before, rows, changed);
        return changeSet.isEmpty() ? null : changeSet;
    }

    void refreshOnOwnThread() {
        if (Thread.currentThread() != thread) return;
        OrderedCollectionChangeSet changeSet = update(Collections.<RealmObject>emptySet());
        if (changeSet != null) {
            notifyListeners(changeSet);
        }
    }

    private List<E> current() {
        if (stale && !realm.isClosed()) {
            load();
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private void notifyListeners(OrderedCollectionChangeSet changeSet) {
        for (Object listener : listeners) {
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            } else {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changeSet);
            }
        }
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return get(0);
    }

    public E last() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return get(size() - 1);
    }

    /** False until an async query has delivered; always true for the synchronous forms. */
    public boolean isLoaded() {
        return loaded;
    }

    /** False once the Realm that made the results is closed. */
    public boolean isValid() {
        return !realm.isClosed();
    }

    public Number max(String fieldName) {
        return RealmQuery.aggregate(table, stored(), fieldName, 1);
    }

    /** Deletes every object in the results from the store. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<RealmObject> objects = stored();
        synchronized (table.store) {
            for (RealmObject object : objects) {
                if (!object.removed) {
                    object.table.remove(object);
                }
            }
        }
        rows = new ArrayList<>();
        return !objects.isEmpty();
    }

    private List<RealmObject> stored() {
        List<RealmObject> objects = new ArrayList<>();
        for (E element : current()) {
            objects.add(element instanceof DynamicRealmObject ? ((DynamicRealmObject) element).row : (RealmObject) element);
        }
        return objects;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    private void addListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkOpen();
        if (looper == null) {
            throw new IllegalStateException("You can't register a listener from a non-Looper thread.");
        }
        current();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** Emits the results at once and again after each change, until unsubscribed. */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.create(new Observable.OnSubscribe<RealmResults<E>>() {
            @Override
            public void call(final Subscriber<? super RealmResults<E>> subscriber) {
                final RealmChangeListener<RealmResults<E>> listener = new RealmChangeListener<RealmResults<E>>() {
                    @Override
                    public void onChange(RealmResults<E> results) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(results);
                        }
                    }
                };
                addChangeListener(listener);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        removeChangeListener(listener);
                    }
                }));
                subscriber.onNext(RealmResults.this);
            }
        });
    }
}
