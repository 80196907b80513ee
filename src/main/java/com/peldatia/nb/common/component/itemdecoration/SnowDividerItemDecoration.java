/*
 * Draws dividers between RecyclerView rows whose views are SnowDividerItemViews, and reserves room
 * for them. getItemOffsets gives each item a top inset of dividerHeight, except the first adapter
 * item, any ChatFriendSelectHeaderViewHolder and the item right after that header. onDraw pairs
 * each child with the next one. drawDivider then uses the upper view's bottom strategy and the
 * lower view's top strategy to decide how wide a bar to paint just below the upper view.
 */
package com.peldatia.nb.common.component.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectHeaderViewHolder;

public class SnowDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Scratch rect reused by computeBottomOffset on every draw pass.
     */
    private Rect tmpRect = new Rect();

    protected Paint dividerPaint;
    protected float dividerHeight;

    /**
     * Adapter position of the last header seen by getItemOffsets, kept across calls.
     */
    private int headerAdapterPosition = RecyclerView.NO_POSITION;

    public SnowDividerItemDecoration(float dividerHeight, int dividerColor) {
        // Rounded to whole pixels, so 1.5 becomes 2. This way the drawn bar height and the (int)
        // top inset match.
        this.dividerHeight = Math.round(dividerHeight);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
    }

    private int computeBottomOffset(RecyclerView recyclerView, View lastView) {
        recyclerView.getDecoratedBoundsWithMargins(lastView, tmpRect);
        // This works out to the decorated bottom minus the view's bottom. Example: decorated
        // bounds from 0 to 208 around a view from 0 to 200 give 208 - 200 - 0 + 0 = 8.
        return tmpRect.height() - lastView.getHeight() - lastView.getTop() + tmpRect.top;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // For the last child this index is past the end, and getChildAt returns null. That
            // child then gets only its own bottom divider.
            View nextChild = parent.getChildAt(i + 1);
            SnowDividerItemView dividerItemView = null;
            SnowDividerItemView nextChildItem = null;

            if (child instanceof SnowDividerItemView) {
                dividerItemView = (SnowDividerItemView) child;
            }

            if (nextChild instanceof SnowDividerItemView) {
                nextChildItem = (SnowDividerItemView) nextChild;
            }

            drawDivider(c, dividerItemView, nextChildItem, parent);
        }
    }

    protected void drawDivider(Canvas c, final SnowDividerItemView upperView, SnowDividerItemView lowerView, RecyclerView recyclerView) {
        // If either view is not a SnowDividerItemView, only the upper view's bottom divider is
        // drawn, and its strategy is ignored.
        if (upperView == null || lowerView == null) {
            if (upperView != null) {
                float top = upperView.getBottom() + ViewCompat.getTranslationY(upperView) + computeBottomOffset(recyclerView, upperView);
                float bottom = top + dividerHeight;
                c.drawRect(upperView.getBottomDividerPaddingLeft(), top,
                        upperView.getWidth() - upperView.getBottomDividerPaddingRight(), bottom, dividerPaint);
            }
            return;
        }

        SnowDividerItemView.Strategy bottomStrategy = upperView.getBottomDividerStrategy();
        SnowDividerItemView.Strategy topStrategy = lowerView.getTopDividerStrategy();
        float upperViewLeft = upperView.getBottomDividerPaddingLeft();
        float upperViewRight = upperView.getBottomDividerPaddingRight();
        float lowerViewLeft = lowerView.getBottomDividerPaddingLeft();
        float lowerViewRight = lowerView.getBottomDividerPaddingRight();

        // Starts at the upper view's decorated bottom and follows any translationY, for example
        // during item animations.
        float top = upperView.getBottom() + ViewCompat.getTranslationY(upperView) + computeBottomOffset(recyclerView, upperView);

        float bottom = top + dividerHeight;

        float left = 0, right = 0;
        if (bottomStrategy == SnowDividerItemView.Strategy.NONE && topStrategy == SnowDividerItemView.Strategy.NONE) {
            return;
        } else if (bottomStrategy == SnowDividerItemView.Strategy.ALWAYS && topStrategy == SnowDividerItemView.Strategy.NONE) {
            left = upperViewLeft;
            right = upperView.getWidth() - upperViewRight;
        } else if (bottomStrategy == SnowDividerItemView.Strategy.NONE && topStrategy == SnowDividerItemView.Strategy.ALWAYS) {
            left = lowerViewLeft;
            right = lowerView.getWidth() - lowerViewRight;
        } else if (bottomStrategy == SnowDividerItemView.Strategy.ALWAYS && topStrategy == SnowDividerItemView.Strategy.ALWAYS) {
            left = upperViewLeft;
            right = upperView.getWidth() - upperViewRight;
            // ALWAYS on both sides paints two bars in the same strip: the upper view's extent here
            // and the lower view's extent below.
            c.drawRect(left, top, right, bottom, dividerPaint);

            left = lowerViewLeft;
            right = lowerView.getWidth() - lowerViewRight;
        } else if (bottomStrategy == SnowDividerItemView.Strategy.RESPONSIBLE && topStrategy == SnowDividerItemView.Strategy.RESPONSIBLE) {
            // With RESPONSIBLE on both sides, the side with the smaller total padding wins.
            // Example: upper paddings 16 and 0 against lower paddings 0 and 0 make 16 > 0, so the
            // lower view's full-width bar is used.
            if (upperViewLeft + upperViewRight > lowerViewLeft + lowerViewRight) {
                left = lowerViewLeft;
                right = upperView.getWidth() - lowerViewRight;
            } else {
                left = upperViewLeft;
                right = upperView.getWidth() - upperViewRight;
            }
        } else if (bottomStrategy == SnowDividerItemView.Strategy.ALWAYS && topStrategy == SnowDividerItemView.Strategy.RESPONSIBLE) {
            left = upperViewLeft;
            right = upperView.getWidth() - upperViewRight;
        } else if (bottomStrategy == SnowDividerItemView.Strategy.RESPONSIBLE && topStrategy == SnowDividerItemView.Strategy.ALWAYS) {
            left = lowerViewLeft;
            // The right edge here uses the upper view's width, even though it takes the lower
            // view's padding.
            right = upperView.getWidth() - lowerViewRight;
        }

        // Any pairing not listed, such as NONE with RESPONSIBLE, keeps left and right at 0, so the
        // rect has no width.
        c.drawRect(left, top, right, bottom, dividerPaint);
    }

    protected void applyTopDividerOffset(Rect outRect, View view, RecyclerView parent) {
        // A ChatFriendSelectHeaderViewHolder gets no offset, and neither does the item right after
        // it in the adapter.
        RecyclerView.ViewHolder w = parent.getChildViewHolder(view);
        if (w instanceof ChatFriendSelectHeaderViewHolder) {
            headerAdapterPosition = w.getAdapterPosition();
            return;
        }

        if (w.getAdapterPosition() == 0) {
            return;
        }
        // The header's adapter position is remembered, so only the item right after it is skipped,
        // whatever order the views are offset in.
        if (headerAdapterPosition != RecyclerView.NO_POSITION
                && w.getAdapterPosition() == headerAdapterPosition + 1) {
            return;
        }

        outRect.top = (int) (outRect.top + dividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Must run after super, because applyTopDividerOffset adds to outRect.top rather than
        // setting it.
        applyTopDividerOffset(outRect, view, parent);
    }

}
