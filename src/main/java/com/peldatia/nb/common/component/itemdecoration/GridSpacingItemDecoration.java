package com.peldatia.nb.common.component.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int topSpacing;
    private boolean includeEdge;
    private boolean includeTop;
    private boolean includeBottom;

    /**
     * @param spacing     horizontal 간격
     * @param topSpacing  행 사이 간격, includeTop 값이 true 일때 상단의 간격, includeBottom 값이 true 일때 하단의 간격
     * @param includeEdge true 일때 아이템사이 간격과 좌우에 간격 포함,  false 인경우 아이템 좌우에 여백 없음 (쪼여진 상태)
     * @param includeTop  상단 간격 적용 여부, 각 아이템 간 top 간격과는 상관없음
     */
    public GridSpacingItemDecoration(int spacing, int topSpacing, boolean includeEdge, boolean includeTop, boolean includeBottom) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
        this.includeBottom = includeBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Each column's left and right add up to the same total, so columns get equal width.
            // With spacing 30 and 3 spans: column 0 is 30/10, column 1 is 20/20, column 2 is
            // 10/30, and neighbours are 10+20 = 30 apart.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Without edges, the same 30 and 3 spans give 0/20, 10/10 and 20/0. Gaps between items
            // stay 30, with none at the sides.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        // Only the first row (positions below spanCount) gets the extra top gap.
        if (includeTop && position < spanCount) {
            outRect.top = topSpacing;
        }
        // With includeBottom, every item's bottom gap also separates the rows. Otherwise, rows
        // after the first get topSpacing above them instead.
        if (includeBottom) {
            outRect.bottom = topSpacing;
        } else {
            if (position >= spanCount) {
                outRect.top = topSpacing;
            }
        }
    }
}
