/*
 * Smooth scrolling runs a LinearSmoothScroller whose distance calculation is replaced, so the
 * scroll stops with the target item's midpoint on the list's midpoint; layout itself is plain
 * LinearLayoutManager.
 */
package com.peldatia.nb.common.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scroll brings the target item to the centre of the list
 * instead of just into view.
 */
public class CenterScrollLayoutManager extends LinearLayoutManager {

    public CenterScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // The offset moves the view's midpoint onto the box's midpoint, whatever
                // snapPreference asks. For example, box 0..1000 and view 100..300 give 500 - 200 =
                // 300. Integer halves round down.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
