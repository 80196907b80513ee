// Stands in for Realm's io.realm.internal.RealmObjectProxy (in-memory Realm stand-in, stubs/realm).
// No proxy classes are generated here: the stand-in stores the model objects themselves.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
