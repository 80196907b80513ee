/*
 * Runs Realm work inside a transaction without opening a nested one: if the realm already has an
 * open transaction the work runs directly in it, otherwise it goes through executeTransaction.
 * Also gives null-tolerant validity checks for objects and results.
 */
package com.peldatia.nb.common.util;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import rx.functions.Func1;

public class RealmUtils {
    /**
     * 트랜젝션 안에서도 호출안전한 transaction
     */
    public static <R> R executeAndGet(Realm realm, Func1<Realm, R> transaction) {
        if (realm.isInTransaction()) {
            return transaction.call(realm);
        } else {
            // A one-element array carries the result out of the lambda, which can't assign a local
            // variable.
            final Object[] realmResult = new Object[1];
            realm.executeTransaction(transactionRealm -> realmResult[0] = transaction.call(transactionRealm));
            return (R) realmResult[0];
        }
    }

    public static void executeTransaction(Realm realm, Realm.Transaction transaction) {
        if (realm.isInTransaction()) {
            transaction.execute(realm);
        } else {
            realm.executeTransaction(transaction);
        }
    }

    public static boolean isRealmObjectValid(RealmObject realmObject) {
        return realmObject != null && realmObject.isValid();
    }

    public static boolean isRealmResultsValid(RealmResults realmResults) {
        return realmResults != null && realmResults.isValid();
    }
}
