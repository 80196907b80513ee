// Stands in for Realm's io.realm.RealmList (in-memory Realm stand-in, stubs/realm).
package io.realm;

import java.util.ArrayList;

/** A list field of a model. Stored objects keep their lists; elements are the stored objects. */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
