/*
 * Keeps a list of the RecyclerViews this adapter is currently attached to, adding on attach and
 * removing on detach, so subclasses can reach them.
 */
package com.peldatia.snow.feature.friends;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAdapter<VH extends RecyclerView.ViewHolder>  extends RecyclerView.Adapter<VH> {

    private List<RecyclerView> attachedRecyclerViews = new ArrayList<>();

    /**
     * Returns the list itself rather than a copy, so callers' changes alter the tracking.
     */
    public List<RecyclerView> getAttachedRecyclerViews() {
        return attachedRecyclerViews;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The contains check keeps a view listed once even if attach is reported twice.
        if (!attachedRecyclerViews.contains(recyclerView)) {
            attachedRecyclerViews.add(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        attachedRecyclerViews.remove(recyclerView);
    }
}
