/*
 * A GestureRecyclerView subclass with four fading edges that can each be switched on, either from
 * styled attributes or from setters. It also totals the scroll it could not consume during a
 * nested scroll. startNestedScroll zeroes the totals, and each dispatchNestedScroll adds the
 * unconsumed part on any axis that consumed nothing. stopNestedScroll then hands the totals to the
 * listener if either one is non-zero. The edge-strength overrides return zero for a disabled edge,
 * so only enabled sides fade.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.peldatia.snow.R;

public class FadingEdgeRecyclerView extends GestureRecyclerView {

    /**
     * Receives the pixel totals of one nested-scroll gesture once that gesture stops.
     */
    public interface OverScrollListener {
        public void onOverScroll(int deltaX,int deltaY);
    }

    private OverScrollListener overScrollListener;

    /**
     * Running sums of unconsumed scroll since the last startNestedScroll. They are only read in
     * stopNestedScroll.
     */
    private int totalOverScrollY,totalOverScrollX;


    private boolean topFadingEdgeEnabled = false;
    private boolean bottomFadingEdgeEnabled = false;

    private boolean leftFadingEdgeEnabled = false;
    private boolean rightFadingEdgeEnabled = false;

    Paint fadePaint;



    public FadingEdgeRecyclerView(Context context) {
        this(context, null);
    }

    public FadingEdgeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingEdgeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fadePaint = new Paint();
        // DST_IN keeps what is already drawn, scaled by this paint's alpha, wherever the rectangle
        // drawn in onDraw covers.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN ));
        fadePaint.setColor(Color.BLACK);

        if ( attrs != null ) {
            // The styleable is read by index, 0 to 3 being the top, bottom, left and right flags,
            // each defaulting to false. These reads only set the flags; the framework's
            // fading-edge switches are changed only by the setters.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FadingEdgeRecyclerView, 0, 0);

            topFadingEdgeEnabled = a.getBoolean(0, false);
            bottomFadingEdgeEnabled = a.getBoolean(1, false);

            leftFadingEdgeEnabled = a.getBoolean(2, false);
            rightFadingEdgeEnabled = a.getBoolean(3, false);

            a.recycle();
        }
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Unconsumed scroll counts only when nothing was consumed on that axis. dyConsumed 0 with
        // dyUnconsumed -12 adds -12, while dyConsumed 5 with dyUnconsumed 3 adds nothing.
        if ( dxConsumed == 0 ) {
            totalOverScrollX += dxUnconsumed;
        }
        if ( dyConsumed == 0 ) {
            totalOverScrollY += dyUnconsumed;
        }

        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    protected float getBottomFadingEdgeStrength() {
        // Returning zero hides this edge even while the framework's vertical fading is on because
        // of the opposite edge.
        return bottomFadingEdgeEnabled ? super.getBottomFadingEdgeStrength() : 0;
    }

    protected float getLeftFadingEdgeStrength() {
        return leftFadingEdgeEnabled ? super.getLeftFadingEdgeStrength() : 0;
    }

    protected float getRightFadingEdgeStrength() {
        return rightFadingEdgeEnabled ? super.getRightFadingEdgeStrength() : 0;
    }

    protected float getTopFadingEdgeStrength() {
        return topFadingEdgeEnabled ? super.getTopFadingEdgeStrength() :0;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        c.drawRect( 0, 0, getWidth(), getHeight(), fadePaint );
    }

    public void setBottomFadingEdgeEnabled(boolean bottomFadingEdgeEnabled) {
        // The framework switch covers both vertical edges, so it stays on while either the top or
        // the bottom flag is set.
        this.bottomFadingEdgeEnabled = bottomFadingEdgeEnabled;

        if ( topFadingEdgeEnabled || this.bottomFadingEdgeEnabled ) {
            super.setVerticalFadingEdgeEnabled(true);
        } else {
            super.setVerticalFadingEdgeEnabled(false);
        }
    }

    public void setLeftFadingEdgeEnabled(boolean leftFadingEdgeEnabled) {
        this.leftFadingEdgeEnabled = leftFadingEdgeEnabled;

        // The horizontal switch is likewise shared, staying on while either the left or the right
        // flag is set.
        if ( leftFadingEdgeEnabled || this.rightFadingEdgeEnabled ) {
            super.setHorizontalFadingEdgeEnabled(true);
        } else {
            super.setHorizontalFadingEdgeEnabled(false);
        }
    }

    public void setOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }

    public void setRightFadingEdgeEnabled(boolean rightFadingEdgeEnabled) {
        this.rightFadingEdgeEnabled = rightFadingEdgeEnabled;

        if ( leftFadingEdgeEnabled || rightFadingEdgeEnabled ) {
            super.setHorizontalFadingEdgeEnabled(true);
        } else {
            super.setHorizontalFadingEdgeEnabled(false);
        }
    }

    public void setTopFadingEdgeEnabled(boolean topFadingEdgeEnabled) {
        this.topFadingEdgeEnabled = topFadingEdgeEnabled;

        if ( topFadingEdgeEnabled || bottomFadingEdgeEnabled ) {
            super.setVerticalFadingEdgeEnabled(true);
        } else {
            super.setVerticalFadingEdgeEnabled(false);
        }
    }

    @Override
    public boolean startNestedScroll(int axes) {

        // The totals restart from zero for each gesture, so the listener sees only the overscroll
        // of the current gesture.
        totalOverScrollX = 0;
        totalOverScrollY = 0;

        return super.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();

        // Reports after super has stopped the scroll. A gesture that never overscrolled produces
        // no callback.
        if ( overScrollListener != null && (totalOverScrollX != 0 || totalOverScrollY != 0)) {
            overScrollListener.onOverScroll(totalOverScrollX, totalOverScrollY);
        }

    }
}
