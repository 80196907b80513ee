// Stands in for Realm's io.realm.Sort (in-memory Realm stand-in, stubs/realm).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
