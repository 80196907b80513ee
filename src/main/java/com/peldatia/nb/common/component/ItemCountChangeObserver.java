package com.peldatia.nb.common.component;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter observer that reports every change that can alter the item count through one callback.
 */
public abstract class ItemCountChangeObserver extends RecyclerView.AdapterDataObserver {

    public abstract void onItemCountChanged();

    @Override
    public void onChanged() {
        onItemCountChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onItemCountChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onItemCountChanged();
    }
}
