package com.peldatia.snow.database.rxrealm;

import com.peldatia.nb.common.util.MLog;
import com.peldatia.snow.database.RealmHelper;

import io.realm.Realm;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.internal.producers.SingleDelayedProducer;

/**
 * Runs the query once per subscription on the subscribing thread, emits one value, then completes.
 */
class OnSubscribeRealm<T> implements Observable.OnSubscribe<T> {
    private final Func1<Realm, T> query;
    private final boolean useTransaction;

    /**
     * Creates an Observable to query Realm.
     * @param query a function that performs action on a realm instance
     * @param useTransaction whether to run the query in a transaction.
     */
    public OnSubscribeRealm(final Func1<Realm, T> query, boolean useTransaction) {
        this.query = query;
        this.useTransaction = useTransaction;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {

        // The producer holds the result until the subscriber requests it, so downstream
        // backpressure is respected.
        SingleDelayedProducer<T> producer = new SingleDelayedProducer<>(subscriber);
        subscriber.setProducer(producer);

        long start = System.currentTimeMillis();
        // Realm is opened and closed on the subscribing thread.
        Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
        MLog.logLevel1("Realm getInstance : " + (System.currentTimeMillis() - start));
        // An already open transaction is the caller's: it is neither started nor ended here.
        final boolean ownTransaction = useTransaction && !realm.isInTransaction();
        if (ownTransaction) {
            realm.beginTransaction();
            MLog.logLevel1("Realm beginTransaction : " + (System.currentTimeMillis() - start));
        }
        try {
            T result = query.call(realm);
            // Checked again because the query may have committed or cancelled the transaction
            // itself.
            if (ownTransaction && realm.isInTransaction()) {
                realm.commitTransaction();
                MLog.logLevel1("Realm commitTransaction : " + (System.currentTimeMillis() - start));
            }
            producer.setValue(result);
        } catch (Throwable e) {
            // Uncommitted changes are discarded before the error is passed on; fatal errors are
            // rethrown instead of reported.
            if (ownTransaction && realm.isInTransaction()) {
                realm.cancelTransaction();
                MLog.logLevel1("Realm cancelTranaction: " + (System.currentTimeMillis() - start));
            }
            Exceptions.throwOrReport(e, subscriber);
        } finally {
            // The Realm is closed on every path, success or error.
            if (realm != null) {
                realm.close();
            }
            MLog.logLevel1("Realm close : " + (System.currentTimeMillis() - start));
        }
    }
}
