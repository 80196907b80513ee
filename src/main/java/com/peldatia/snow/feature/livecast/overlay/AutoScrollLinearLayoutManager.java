/*
 * Linear layout manager that keeps a list pinned to its newest item. Each adapter change
 * notification scrolls to the last position while autoScroll is on. After every layout it compares
 * whether all items fit on screen with the current stackFromEnd, and if they differ it posts a
 * task that aligns the two and scrolls to the end.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AutoScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Gates only the scrolling; the deferred setStackFromEnd in onLayoutCompleted runs even when
     * this is false.
     */
    private boolean autoScroll = true;

    private void autoScrollTo(int adapterPosition) {
        if (autoScroll) {
            // Callers pass an item count, so subtracting one yields the last index: with 5 items
            // it scrolls to index 4.
            scrollToPosition(adapterPosition - 1);
        }
    }

    private void autoScrollOnChange(RecyclerView recyclerView) {
        // Skips scrolling while no adapter is attached.
        if (recyclerView.getAdapter() != null) {
            autoScrollTo(getItemCount());
        }
    }

    public AutoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This four-argument signature is the one RecyclerView uses when the manager is named in XML.
     */
    public AutoScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        final int LastVisibleItemIndex = findLastVisibleItemPosition();
        final int firstVisibleItemIndex = findFirstVisibleItemPosition();
        final int totalItemCount = state.getItemCount();
        // True when the visible span covers every item: first 0, last 4 and total 5 give 5 >= 5,
        // so true; first 2, last 9 and total 20 give 8 >= 20, so false.
        boolean isLastItemDisplayed = (1 + LastVisibleItemIndex - firstVisibleItemIndex) >= totalItemCount;
        // Acts only when the flag differs from getStackFromEnd(), so repeated layouts with no change post
        // nothing.
        if (isLastItemDisplayed != getStackFromEnd()) {
            // switch the layout mode later, then scroll to the current last item
            postOnAnimation(() -> {
                // Runs on the next animation frame, after this layout pass ends, so the new
                // stacking mode takes effect in a fresh layout.
                setStackFromEnd(isLastItemDisplayed);
                // state.getItemCount() is read when the deferred task runs, not during this layout pass.
                autoScrollTo(state.getItemCount());
            });
        }
    }

    @Override
    public void onItemsChanged(RecyclerView view) {
        super.onItemsChanged(view);
        // Every change callback ends the same way: the base bookkeeping runs first, then the list
        // jumps to its last item.
        autoScrollOnChange(view);
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        autoScrollOnChange(recyclerView);
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int fromPosition, int toPosition, int itemCount) {
        super.onItemsMoved(recyclerView, fromPosition, toPosition, itemCount);
        autoScrollOnChange(recyclerView);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        autoScrollOnChange(recyclerView);
    }

    public boolean getAutoScroll() {
        return autoScroll;
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        autoScrollOnChange(recyclerView);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }
}
