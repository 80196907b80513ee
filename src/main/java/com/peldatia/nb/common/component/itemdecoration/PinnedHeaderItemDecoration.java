/*
 * Draws a bitmap copy of the current section header over the top of a RecyclerView that uses a
 * LinearLayoutManager. On each onDrawOver pass, updatePinnedHeader walks back from the first
 * visible item to the nearest PIN or NO_PIN item. It builds, measures and snapshots a new header
 * view only when that item's position, view type or stable id has changed. Pin types come from a
 * PinnedHeaderAdapter and are cached per view type until the adapter instance changes.
 */
package com.peldatia.nb.common.component.itemdecoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = PinnedHeaderItemDecoration.class.getSimpleName();

    private RecyclerView.Adapter adapter = null;
    private Drawable pinnedHeaderDrawable;
    private Drawable emptyDrawable;

    /**
     * State of the header that was last chosen, with -1 meaning none. hasPinnedPositionChanged
     * compares against these values and then overwrites them.
     */
    private int pinnedPosition = -1;
    private int pinnedViewType = -1;
    private long pinnedItemId = -1;

    private SparseArray<PinType> pinTypeCache = new SparseArray<>();

    private float headerAlpha;

    public PinnedHeaderItemDecoration(float headerAlpha) {
        this.emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
        this.headerAlpha = headerAlpha;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        updatePinnedHeader(recyclerView);
        if (pinnedHeaderDrawable != null) {
            int pinnedHeaderHeight = pinnedHeaderDrawable.getIntrinsicHeight();
            // The child just below the header's bottom edge, sampled at mid-width, decides whether
            // the header is pushed up.
            View lastChild = recyclerView.findChildViewUnder(c.getWidth() / 2, pinnedHeaderHeight + 1);

            int offset = 0;
            if (shouldOffsetHeader(recyclerView, lastChild)) {
                // Example: a header 48 px tall and the next header's top at 30 give an offset of
                // -18. The pinned header is then drawn from -18 to 30, so it looks pushed up.
                offset = lastChild.getTop() - pinnedHeaderDrawable.getIntrinsicHeight();
            }

            Rect clip = c.getClipBounds();

            c.save();
            // The clip top is widened to 0 and unioned in, so the header can also be drawn over
            // the area above the current clip, such as top padding.
            clip.top = 0;
            c.clipRect(clip, Region.Op.UNION);
            c.translate(0, offset);

            pinnedHeaderDrawable.setAlpha((int) (255 * headerAlpha));
            pinnedHeaderDrawable.draw(c);

            c.restore();
        }
    }

    public int getHeaderHeight() {
        return pinnedHeaderDrawable == null ? -1 : pinnedHeaderDrawable.getIntrinsicHeight();
    }

    public int getHeaderWidth() {
        return pinnedHeaderDrawable == null ? -1 : pinnedHeaderDrawable.getIntrinsicWidth();
    }

    private Drawable createHeaderDrawable(View headerView) {
        final int childWidth = headerView.getMeasuredWidth();
        final int childHeight = headerView.getMeasuredHeight();

        // headerView is never attached to a window, so it is laid out by hand. measureHeaderView
        // must run first, or the size is 0.
        headerView.layout(0, 0, childWidth, childHeight);

        Drawable drawable;
        if (childWidth > 0 && childHeight > 0) {
            Bitmap b = Bitmap.createBitmap(childWidth, childHeight, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(b);
            headerView.draw(c);

            BitmapDrawable bitmapDrawable = new BitmapDrawable(headerView.getContext().getResources(), b);
            bitmapDrawable.setBounds(0, 0, childWidth, childHeight);

            drawable = bitmapDrawable;
        } else {
            // A zero-sized header cannot back a bitmap, so the shared transparent drawable is used
            // instead.
            drawable = emptyDrawable;
        }
        return drawable;
    }

    private View createHeaderView(RecyclerView parent, int viewType, int position) {
        // A fresh holder, apart from the RecyclerView's own holders, is created and bound each
        // time the pinned item changes.
        final RecyclerView.ViewHolder headerHolder = adapter.createViewHolder(parent, viewType);
        adapter.bindViewHolder(headerHolder, position);

        return headerHolder.itemView;
    }

    private int findPinnedHeaderPosition(int fromPosition) {
        if (fromPosition >= adapter.getItemCount()) {
            return -1;
        }

        // The walk goes backwards, so RETAIN items fall under the header above them. Example: with
        // PIN, RETAIN, RETAIN at positions 0 to 2, a fromPosition of 2 returns 0.
        for (int adapterPos = fromPosition; adapterPos >= 0; adapterPos--) {
            PinType pinType = getPinType(adapter.getItemViewType(adapterPos));
            if (pinType == PinType.PIN || pinType == PinType.NO_PIN) {
                return adapterPos;
            }
        }

        return -1;
    }

    private PinType getPinType(int viewType) {
        if (pinTypeCache.indexOfKey(viewType) < 0) {
            // Each view type is asked only once, so the adapter must keep returning the same pin
            // type for it.
            pinTypeCache.put(viewType, getPinnedHeaderAdapter(adapter).getPinType(viewType));

        }

        return pinTypeCache.get(viewType);
    }

    /**
     * may need to be overridden in some use cases
     */
    protected PinnedHeaderAdapter getPinnedHeaderAdapter(RecyclerView.Adapter adapter) {
        // Throws ClassCastException if the adapter does not implement PinnedHeaderAdapter.
        // Subclasses can return some other object instead.
        return (PinnedHeaderAdapter) adapter;
    }

    private boolean hasPinnedPositionChanged(int position) {
        int newViewType = adapter.getItemViewType(position);
        long newItemId = adapter.getItemId(position);

        // The item id only counts when the adapter has stable ids. Otherwise the same position and
        // the same view type mean no change.
        boolean result = !(pinnedPosition == position && pinnedViewType == newViewType && (!adapter.hasStableIds() || pinnedItemId == newItemId));

        pinnedPosition = position;
        pinnedViewType = newViewType;
        pinnedItemId = newItemId;
        return result;
    }

    private void resetState() {
        pinnedHeaderDrawable = null;
        pinnedPosition = -1;
        pinnedViewType = -1;
        pinnedItemId = -1;
        pinTypeCache.clear();
    }

    public enum PinType {RETAIN, PIN, NO_PIN}

    public int getPinnedPosition() {
        return pinnedPosition;
    }

    public int getPinnedViewType() {
        return pinnedViewType;
    }

    public static interface PinnedHeaderAdapter {
        PinType getPinType(int viewType);
    }

    private boolean shouldOffsetHeader(RecyclerView parent, View child) {
        int adapterPosition = parent.getChildAdapterPosition(child);

        if (adapterPosition != RecyclerView.NO_POSITION) {
            int type = adapter.getItemViewType(adapterPosition);

            if (getPinType(type) == PinType.PIN || getPinType(type) == PinType.NO_PIN) {
                return true;
            }
        }

        return false;
    }

    /**
     * Measures the header view to the parent's inner width
     */
    private void measureHeaderView(RecyclerView parent, View headerView) {
        int childWidthSpec;
        int childHeightSpec;

        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
        }

        // Width is fixed to the parent's inner width. For example, a width of 1080 with 16 px
        // padding on each side gives EXACTLY 1048.
        childWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);

        int heightSize = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();

        // params.height is read as if it were a measure spec. MATCH_PARENT and WRAP_CONTENT set
        // both top bits, which is neither AT_MOST nor EXACTLY, and give a huge size. A pixel
        // height such as 100 reads as UNSPECIFIED with size 100.
        int heightMode = View.MeasureSpec.getMode(params.height);

        int heightTemp = View.MeasureSpec.getSize(params.height);

        // The net effect is that MATCH_PARENT and WRAP_CONTENT become AT_MOST the parent's inner
        // height, and 100 becomes AT_MOST min(100, inner height).
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightMode = View.MeasureSpec.AT_MOST;
        } else {
            if (heightMode != View.MeasureSpec.AT_MOST && heightMode != View.MeasureSpec.EXACTLY) {
                heightMode = View.MeasureSpec.AT_MOST;
            }
        }

        int heightTempComp = Math.min(heightTemp, heightSize);

        childHeightSpec = View.MeasureSpec.makeMeasureSpec(heightTempComp, heightMode);

        headerView.measure(childWidthSpec, childHeightSpec);
    }

    private void updateAdapter(RecyclerView parent) {
        RecyclerView.Adapter newAdapter = parent.getAdapter();
        // Compared by identity. A new adapter instance clears the cached pin types and the pinned
        // state.
        if (adapter != newAdapter) {
            resetState();
            adapter = newAdapter;
        }
    }

    private void updatePinnedHeader(RecyclerView parent) {
        updateAdapter(parent);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int position = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids take this path too. Any other
        // layout manager keeps the previous header.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            View firstVisibleView = parent.findChildViewUnder(parent.getWidth() / 2, 0);

            // No child covers the top edge at mid-width, so the search starts one item before the
            // first visible one.
            if (firstVisibleView == null) {
                position = Math.max(linearLayoutManager.findFirstVisibleItemPosition() - 1, 0);
            } else {
                position = Math.max(linearLayoutManager.findFirstVisibleItemPosition(), 0);
            }
        } else {
            return;
        }

        position = findPinnedHeaderPosition(position);


        // When no header is found, or the item is the same as before, the existing drawable is
        // kept.
        if (position < 0 || !hasPinnedPositionChanged(position)) {
            return;
        }

        int viewType = adapter.getItemViewType(position);
        PinType pinType = getPinType(viewType);

        if (pinType == PinType.PIN) {
            View headerView = createHeaderView(parent, viewType, position);
            measureHeaderView(parent, headerView);
            pinnedHeaderDrawable = createHeaderDrawable(headerView);
        } else if (pinType == PinType.NO_PIN) {
            // A NO_PIN item gets the transparent drawable, which hides the previous header.
            pinnedHeaderDrawable = emptyDrawable;
        }
    }
}
