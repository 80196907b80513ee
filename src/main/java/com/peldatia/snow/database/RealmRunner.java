/*
 * Static helpers that open a Realm from RealmHelper.getConfiguration(), pass it to a callback and
 * close it in a finally block, whether the callback returns or throws. Each call opens its own
 * instance, so results are read within that one open session. A null callback opens nothing; the
 * query variants then return null.
 */
package com.peldatia.snow.database;

import com.peldatia.nb.common.util.RealmUtils;

import io.realm.Realm;
import io.realm.log.RealmLog;

import rx.functions.Action1;
import rx.functions.Func1;

public class RealmRunner {

    public static void execute(Action1<Realm> runnable) {
        if (runnable == null) {
            return;
        }
        Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
        try {
            runnable.call(realm);
        } finally {
            realm.close();
        }
    }

    public static <T> T query(Func1<Realm, T> queryFn) {
        T result = null;
        if (queryFn == null) {
            return result;
        }
        Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
        try {
            result = queryFn.call(realm);
        } finally {
            realm.close();
        }
        return result;
    }

    /**
     * Runs the callback inside a transaction. If beginTransaction fails, the Realm is closed and
     * the error rethrown. The commit comes only after the callback returns, and a throw from
     * either cancels the transaction, when one is still open, before rethrowing.
     */
    public static <T> T queryInTransaction(Func1<Realm, T> queryFn) {
        T result = null;
        if (queryFn == null) {
            return result;
        }
        Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
        try {
            // Kept in its own try so a failure here closes the Realm without trying to cancel a
            // transaction that never began.
            realm.beginTransaction();
        } catch (Throwable e) {
            realm.close();
            throw e;
        }
        try {
            result = queryFn.call(realm);
            realm.commitTransaction();
        } catch (Throwable e) {
            // Checked because a failure inside commitTransaction may leave no open transaction to
            // cancel.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            } else {
                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
            }
            throw e;
        } finally {
            realm.close();
        }
        return result;
    }

    public static void executeTransaction(Action1<Realm> action) {
        if (action == null) {
            return;
        }
        final Realm realm = Realm.getInstance(RealmHelper.getConfiguration());
        try {
            // The lambda ignores its argument and calls the action with the outer realm, which is
            // the instance passed to RealmUtils.
            RealmUtils.executeTransaction(realm, r -> action.call(realm));
        } finally {
            realm.close();
        }
    }
}
