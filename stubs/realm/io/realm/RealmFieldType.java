// Stands in for Realm's io.realm.RealmFieldType (in-memory Realm stand-in, stubs/realm).
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST
}
