/*
 * Gives every item the same left, top, right and bottom insets. It adds extra top space to the
 * first adapter item and extra bottom space to the last.
 */
package com.peldatia.nb.common.component.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Both start at 0 until their setters are called, and they are read on the next offset pass.
     */
    private int firstItemTopOffset;
    private int lastItemBottomOffset;

    public void setFirstItemTopOffset(int firstItemTopOffset) {
        this.firstItemTopOffset = firstItemTopOffset;
    }

    public void setLastItemBottomOffset(int lastItemBottomOffset) {
        this.lastItemBottomOffset = lastItemBottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.top = top;
        outRect.right = right;
        outRect.bottom = bottom;

        int totalCount = parent.getAdapter().getItemCount();
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (position == 0) {
            outRect.top += firstItemTopOffset;
        } else if (position == totalCount - 1) {
            outRect.bottom += lastItemBottomOffset;
        }
    }
}
