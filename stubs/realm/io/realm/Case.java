// Stands in for Realm's io.realm.Case (in-memory Realm stand-in, stubs/realm).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
