// Stands in for Realm's io.realm.exceptions.RealmFileException (in-memory Realm stand-in, stubs/realm).
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
