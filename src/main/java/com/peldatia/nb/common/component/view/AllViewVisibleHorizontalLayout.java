/*
 * Lays its children side by side from left to right, ignoring FrameLayout's stacking. onMeasure
 * walks the children from last to first, offering each only the width still left after the
 * children measured before it, so later children claim space first. onLayout then places the
 * children in index order, advancing an x cursor by each measured width plus its left and right
 * margins. The measured height is the spec size in EXACTLY mode and otherwise the tallest child.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 
 * 1. 클래스 개요 :
 * Child View를 가로방향으로 붙여서 배치된다.
 *
 */
public class AllViewVisibleHorizontalLayout extends FrameLayout {
    
    public AllViewVisibleHorizontalLayout(Context context) {
        super(context);
    }

    public AllViewVisibleHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllViewVisibleHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int x = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final LayoutParams params = (LayoutParams)child.getLayoutParams();
            int top = 0;
            // Only a gravity exactly equal to CENTER_VERTICAL centres the child; any other value,
            // including CENTER_VERTICAL combined with a horizontal flag, keeps the child at the
            // top.
            switch(params.gravity) {
                case Gravity.CENTER_VERTICAL:
                    // For example, a 100px tall layout and a 40px child give top 30, before the
                    // top margin is added.
                    top = (b - t - child.getMeasuredHeight()) / 2;
                    break;
            }
            top += params.topMargin;
            int left = x + params.leftMargin;
            int actualWidth = child.getMeasuredWidth();
            int right = left + actualWidth;
            child.layout(left, top, right, top + child.getMeasuredHeight());
            // The cursor moves past the right margin, so with leftMargin 4, width 50 and
            // rightMargin 6 starting at 0, the next child starts from x 60.
            x = right + params.rightMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        
        final int count = getChildCount();
        int remainWidth = widthSize;
        for (int i = 0; i < count; i++) {
            // The reverse order makes the last child measure first: with 300px available, a last
            // child 100px wide with 10px of margins leaves 190px for the child before it.
            final View child = getChildAt(count - 1 - i);
            LayoutParams lp = (LayoutParams)child.getLayoutParams();
            final int childWidthSpec = MeasureSpec.makeMeasureSpec(remainWidth, MeasureSpec.AT_MOST);
            int childHeightSpec = 0;
            // WRAP_CONTENT children may be as tall as the available height, and stay unbounded
            // when the parent's height is UNSPECIFIED.
            if (lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(maxSize,
                        heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            measureChild(child, childWidthSpec, childHeightSpec);
            // Each child's width and margins are subtracted, so earlier children are bounded by
            // what later children leave.
            remainWidth -= child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        int maxHeight = 0;
        int heightSize = maxHeight;
        // Any height mode other than the three handled leaves the height at 0.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightSize = maxSize;
                break;
            case MeasureSpec.AT_MOST:
                for (int i = 0; i < getChildCount(); i++) {
                    maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
                }
                heightSize = maxHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
                for (int i = 0; i < getChildCount(); i++) {
                    maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
                }
                heightSize = maxHeight;
                break;
        }
        // The width always equals the spec size minus horizontal padding, whatever the width mode
        // or the children's total width.
        setMeasuredDimension(widthSize, heightSize);
    }
}
