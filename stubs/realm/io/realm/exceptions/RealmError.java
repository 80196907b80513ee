// Stands in for Realm's io.realm.exceptions.RealmError (in-memory Realm stand-in, stubs/realm).
package io.realm.exceptions;

public class RealmError extends Error {
    public RealmError(String detailMessage) {
        super(detailMessage);
    }
}
