/*
 * Holds a set of selected items in the order they were added, without duplicates. It exposes them
 * through a read-only view.
 */
package com.peldatia.snow.feature.friends.select;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;

public class SelectionChecker<T> {

    private HashSet<T> selected;
    private Collection<T> readOnlySelected;

    public SelectionChecker() {
        // A LinkedHashSet keeps insertion order while still being usable through the HashSet-typed
        // field.
        this.selected = new LinkedHashSet<T>();
        // The wrapper is a live view: later adds and removes show through it, but callers cannot
        // modify the set.
        this.readOnlySelected = Collections.unmodifiableCollection(this.selected);
    }

    public Collection<T> getSelected() {
        return readOnlySelected;
    }

    public void add(T target) {
        this.selected.add(target);
    }

    /**
     * Items already present are ignored, and their original position in the order is kept.
     */
    public void addAll(Collection<T> c) {
        this.selected.addAll(c);
    }


    public void remove(T target) {
        this.selected.remove(target);
    }

    public boolean contains(T target) {
        return this.selected.contains(target);
    }
}
