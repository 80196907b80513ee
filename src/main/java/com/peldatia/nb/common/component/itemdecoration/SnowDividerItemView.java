/*
 * A FrameLayout row that carries divider settings read from XML attributes. These are a Strategy
 * plus left and right paddings, one set for its top divider and one for its bottom divider.
 * SnowDividerItemDecoration reads the strategies and the bottom paddings to decide where to paint.
 */
package com.peldatia.nb.common.component.itemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.peldatia.snow.R;

public class SnowDividerItemView extends FrameLayout {

    public enum Strategy {
        NONE, ALWAYS, RESPONSIBLE;

        /**
         * Maps an int to the constant with that ordinal, so 0 is NONE, 1 is ALWAYS and 2 is
         * RESPONSIBLE. Any other index gives null.
         */
        public static Strategy valueOf(int index) {
            for (Strategy s : values()) {
                if (s.ordinal() == index) {
                    return s;
                }
            }
            return null;
        }
    }

    private Strategy topDividerStrategy;
    private Strategy bottomDividerStrategy;
    private int topDividerPaddingLeft;
    private int topDividerPaddingRight;
    private int bottomDividerPaddingLeft;
    private int bottomDividerPaddingRight;

    public SnowDividerItemView(Context context) {
        this(context, null);
    }

    public SnowDividerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowDividerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indexes below are positions in the R.styleable.SnowDividerItemView array.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SnowDividerItemView, defStyleAttr, 0);
        // Missing attributes default to 0, so strategies fall back to NONE and paddings to 0 px.
        topDividerStrategy = Strategy.valueOf(array.getInt(0, 0));
        bottomDividerStrategy = Strategy.valueOf(array.getInt(3, 0));
        topDividerPaddingLeft = array.getDimensionPixelSize(1, 0);
        topDividerPaddingRight = array.getDimensionPixelSize(2, 0);
        bottomDividerPaddingLeft = array.getDimensionPixelSize(4, 0);
        bottomDividerPaddingRight = array.getDimensionPixelSize(5, 0);
        // The TypedArray must be recycled once it has been read, and it is not used after this.
        array.recycle();
    }

    public int getBottomDividerPaddingLeft() {
        return bottomDividerPaddingLeft;
    }

    public int getBottomDividerPaddingRight() {
        return bottomDividerPaddingRight;
    }

    public Strategy getBottomDividerStrategy() {
        return bottomDividerStrategy;
    }

    public int getTopDividerPaddingLeft() {
        return topDividerPaddingLeft;
    }

    public int getTopDividerPaddingRight() {
        return topDividerPaddingRight;
    }

    public Strategy getTopDividerStrategy() {
        return topDividerStrategy;
    }
}
