package com.peldatia.nb.common.component;

import java.util.ArrayList;

/**
 * A list that keeps only the most recent maxSize elements: adding to a full list drops the
 * oldest.
 */
public class LimitedSizeQueue<E> extends ArrayList<E> {

    private final int maxSize;

    public LimitedSizeQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E element) {
        boolean added = super.add(element);
        while (size() > maxSize) {
            remove(0);
        }
        return added;
    }
}
