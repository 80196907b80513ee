package com.peldatia.nb.common.component.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Lets a holder ask its owner to start a drag, for example from a drag handle.
 */
public interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
