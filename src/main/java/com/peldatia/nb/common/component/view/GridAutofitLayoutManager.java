/*
 * Grid layout manager that picks its span count from the available space and a target column
 * width, capped by a maximum. onLayoutChildren recomputes the count only when the available size
 * has changed or a setter has flagged a recalculation. It then lets GridLayoutManager lay out with
 * that count.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

public class GridAutofitLayoutManager extends GridLayoutManager {

    private int columnWidth;
    private int maxSpanCount;

    private boolean needsSpanRecalc = true;
    private int lastAvailableSize;

    public GridAutofitLayoutManager(Context context, int columnWidth, int maxSpanCount) {

        /* Initially set spanCount to 1, will be changed automatically later. */
        super(context, 1);
        setColumnWidth(resolveColumnWidth(context, columnWidth));
        this.maxSpanCount = maxSpanCount;
    }

    public GridAutofitLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout, int maxSpanCount) {
        super(context, 1, orientation, reverseLayout);
        setColumnWidth(resolveColumnWidth(context, columnWidth));
        this.maxSpanCount = maxSpanCount;
    }

    /**
     * Non-positive widths fall back to 48dp, converted to pixels with the display metrics.
     */
    private int resolveColumnWidth(Context context, int columnWidth) {
        if (columnWidth > 0) {
            return columnWidth;
        }
        /* Default columnWidth value (48dp). */
        int defaultDimension = 48;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,defaultDimension, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Orientation 1 is vertical, so columns share the width minus horizontal padding;
        // otherwise they share the height minus vertical padding.
        int availableSize = getOrientation() == 1 ? getWidth() - getPaddingRight() - getPaddingLeft() : getHeight() - getPaddingTop() - getPaddingBottom();

        if (lastAvailableSize != availableSize || needsSpanRecalc) {
            if (columnWidth > 0 ) {
                // Rounds to the nearest count: 1080px at 144px per column is 7.5, which rounds to
                // 8, then drops to maxSpanCount if that is smaller (say 6). maxSpanCount must be
                // at least 1, since setSpanCount rejects counts below 1.
                int spanCount = Math.max(1, Math.round((float) availableSize / columnWidth));
                if (spanCount > maxSpanCount)
                    spanCount = maxSpanCount;

                setSpanCount(spanCount);

                needsSpanRecalc = false;
                lastAvailableSize = availableSize;
            }
        }
        super.onLayoutChildren(recycler, state);

    }

    public void setColumnWidth(int columnWidth) {
        // Non-positive or unchanged widths are ignored and trigger no recalculation.
        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            needsSpanRecalc = true;
        }
    }

    public void setMaxSpanCount(int spanCount) {
        this.maxSpanCount = spanCount;
        needsSpanRecalc = true;
    }

}
