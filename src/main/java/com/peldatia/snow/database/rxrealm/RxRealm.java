package com.peldatia.snow.database.rxrealm;

import io.realm.Realm;

import rx.Observable;
import rx.functions.Func1;

/**
 * Nothing runs until subscription; each subscriber opens its own Realm on the thread it subscribes
 * on, so subscribeOn decides where the query runs.
 */
public class RxRealm {


    /**
     * Base method to create an Observable from a Realm query.
     * Realm instance will be opened and closed by the calling thread.
     *
     * @param query a function that performs action on a realm instance
     * @param <R> the type of the response object.
     * @return an Observable containing the type of the query result.
     */
    public static <R> Observable<R> fromRealm(Func1<Realm, R> query) {
        return Observable.create(new OnSubscribeRealm<>(query, false));
    }

    /**
     * Base method to create an Observable from a Realm query.
     * The query will run inside a transaction. Realm instance will be opened and closed by the
     * calling thread.
     *
     * @param query a function that performs action on a realm instance
     * @param <R> the type of the response object.
     * @return an Observable containing the type of the query result.
     */
    public static <R> Observable<R> fromRealmTransaction(Func1<Realm, R> query) {
        // Commits on success and cancels the transaction on error.
        return Observable.create(new OnSubscribeRealm<>(query, true));
    }
}
