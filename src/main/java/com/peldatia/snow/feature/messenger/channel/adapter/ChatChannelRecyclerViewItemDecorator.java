/*
 * Draws the horizontal lines between rows of the chat channel list, deciding for each pair of
 * neighbouring rows from their divider Strategy values whether a line is drawn, how far it reaches
 * and which paint colors it. It builds on SnowDividerItemDecoration, reusing its dividerHeight and
 * dividerPaint, and adds its own paint whose color comes from the constructor.
 * applyTopDividerOffset reserves dividerHeight of space above every row except the first, and
 * drawDivider paints into that gap starting at the upper row's bottom edge.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldatia.nb.common.component.itemdecoration.SnowDividerItemDecoration;
import com.peldatia.nb.common.component.itemdecoration.SnowDividerItemView;
import com.peldatia.nb.common.component.itemdecoration.SnowDividerItemView.Strategy;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewSyncFriendWithWhateverHolder;

public class ChatChannelRecyclerViewItemDecorator extends SnowDividerItemDecoration {

    /**
     * Used instead of dividerPaint whenever either row of a pair has the ALWAYS strategy.
     */
    private Paint paint = new Paint();

    /**
     * The third argument is passed to setColor, so it must be a packed ARGB color int;
     * dividerHeight and dividerLeftOffset go to the superclass.
     */
    public ChatChannelRecyclerViewItemDecorator(float dividerHeight, int dividerLeftOffset, int dividerRightOffset) {
        super(dividerHeight, dividerLeftOffset);
        paint.setColor(dividerRightOffset);
    }

    /**
     * Draws the divider between topDividerItem and bottomDividerItem.
     * Nothing is drawn below an item held by a {@link ChatChannelViewSyncFriendWithWhateverHolder}.
     */
    @Override
    protected void drawDivider(Canvas canvas,
                               SnowDividerItemView topDividerItem,
                               SnowDividerItemView bottomDividerItem,
                               RecyclerView parent) {

        // Drawing stops here when the upper row's holder is the sync-friend holder; a null upper
        // row passes this test and returns in the next check.
        if (topDividerItem == null || !(parent.getChildViewHolder(topDividerItem) instanceof ChatChannelViewSyncFriendWithWhateverHolder)) {
            if (topDividerItem == null || bottomDividerItem == null) {
                // no item below: draw the top item's own bottom divider
                if (topDividerItem != null) {
                    // Adding translationY makes the line follow the row while it is moved by item
                    // animations; this lone-row case uses dividerPaint and the upper row's
                    // bottom-divider paddings.
                    float dividerTop = topDividerItem.getBottom() + ViewCompat.getTranslationY(topDividerItem);
                    float dividerBottom = dividerTop + dividerHeight;
                    canvas.drawRect(topDividerItem.getBottomDividerPaddingLeft(), dividerTop,
                            topDividerItem.getWidth() - topDividerItem.getBottomDividerPaddingRight(), dividerBottom, dividerPaint);
                }
                return;
            }

            // The upper row is asked for its bottom strategy and the lower row for its top
            // strategy, since both meet at the same gap.
            Strategy topStrategy = topDividerItem.getBottomDividerStrategy();
            Strategy bottomStrategy = bottomDividerItem.getTopDividerStrategy();
            float laft = topDividerItem.getBottomDividerPaddingLeft();
            float raft = topDividerItem.getBottomDividerPaddingRight();
            // The lower row's extent also comes from its bottom-divider paddings, not from
            // top-divider paddings.
            float bLaft = bottomDividerItem.getBottomDividerPaddingLeft();
            float bRaft = bottomDividerItem.getBottomDividerPaddingRight();
            float top = topDividerItem.getBottom() + ViewCompat.getTranslationY(topDividerItem);
            float bottom = top + dividerHeight;

            // When both sides are NONE nothing is drawn.
            if (topStrategy != Strategy.NONE || bottomStrategy != Strategy.NONE) {
                if (topStrategy == Strategy.ALWAYS && bottomStrategy == Strategy.NONE) {
                    canvas.drawRect(laft, top, topDividerItem.getWidth() - raft, bottom, paint);
                } else if (topStrategy == Strategy.NONE && bottomStrategy == Strategy.ALWAYS) {
                    canvas.drawRect(bLaft, top, bottomDividerItem.getWidth() - bRaft, bottom, paint);
                } else if (topStrategy == Strategy.ALWAYS && bottomStrategy == Strategy.ALWAYS) {
                    // Both sides ALWAYS gives two overlapping rectangles in paint, each spanning
                    // its own row's paddings, so the visible line covers the union of the two.
                    canvas.drawRect(laft, top, topDividerItem.getWidth() - raft, bottom, paint);
                    canvas.drawRect(bLaft, top, bottomDividerItem.getWidth() - bRaft, bottom, paint);
                } else if (topStrategy == Strategy.NONE && bottomStrategy == Strategy.RESPONSIBLE) {
                    // nothing to draw
                } else {
                    // Reached for the remaining pairs, such as RESPONSIBLE with RESPONSIBLE or
                    // RESPONSIBLE with ALWAYS; the extra paint is chosen when either side is
                    // ALWAYS.
                    Paint whatPaint = dividerPaint;
                    if (topStrategy == Strategy.ALWAYS || bottomStrategy == Strategy.ALWAYS) {
                        whatPaint = paint;
                    }

                    float whichLaft = 0;
                    float whichRaft = 0;

                    if (topStrategy == Strategy.RESPONSIBLE && bottomStrategy == Strategy.RESPONSIBLE) {
                        // The pair with the smaller total padding sets the extent, widened 5dp to
                        // the left; for example top paddings 72 and 16 (sum 88) against bottom 16
                        // and 16 (sum 32) gives a left edge of 16 minus 5dp and a right edge of
                        // width minus 16.
                        if (laft + raft > bLaft + bRaft) {
                            // Top's margin is wideer.
                            whichLaft = bLaft - ScreenUtil.dipToPixels(5); // 5dp further left
                            // whichRaft holds the right x coordinate, not a padding, and is always
                            // measured from the upper row's width.
                            whichRaft = topDividerItem.getWidth() - bRaft;
                        } else {
                            // Bottom's margin is wideer.
                            whichLaft = laft - ScreenUtil.dipToPixels(5); // 5dp further left
                            whichRaft = topDividerItem.getWidth() - raft;
                        }
                    } else if (topStrategy == Strategy.ALWAYS && bottomStrategy == Strategy.RESPONSIBLE) {
                        // Top's margin is applied.
                        whichLaft = laft;
                        whichRaft = topDividerItem.getWidth() - raft;
                    } else if (topStrategy == Strategy.RESPONSIBLE && bottomStrategy == Strategy.ALWAYS) {
                        // Bottom's margin is applied.
                        whichLaft = bLaft;
                        whichRaft = topDividerItem.getWidth() - bRaft;
                        whatPaint = paint;
                    }

                    // One rectangle spans from whichLaft to whichRaft across the divider's height.
                    canvas.drawRect(whichLaft, top, whichRaft, bottom, whatPaint);
                }
            }
        }
    }

    @Override
    protected void applyTopDividerOffset(Rect offset, View child, RecyclerView parent) {
        // getAdapterPosition returns -1 (NO_POSITION) for a row not bound to the adapter, so such
        // a row counts as first and gets no offset.
        RecyclerView.ViewHolder vh = parent.getChildViewHolder(child);
        int position = vh.getAdapterPosition();
        boolean isFirstItem = position <= 0;
        if (!isFirstItem) {
            // The sum is truncated to int, so with offset.top 0 and dividerHeight 1.5 the row is
            // pushed down by 1 pixel.
            offset.top = (int) (offset.top + dividerHeight);
        }
    }
}
