/*
 * Lets the user drag a child away in the directions enabled by a bit-flag attribute, then reports
 * the dismissal through a listener. Touch events are watched until movement passes the touch slop.
 * After that, the layout takes the gesture and feeds it to a ViewDragHelper. The drag callback
 * holds the child in place along disabled directions. On release, it picks either an off-screen
 * target or a return to the origin. computeScroll advances the slide on each frame and, when the
 * slide stops after an off-screen target, calls the listener once.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.peldatia.snow.R;

/**
 * 프래그먼트를 드래그로 빠져 나가게 하도록 만들기 위한 레이아웃.
 */
public class SwipeDismissLayout extends FrameLayout {

    private ViewDragHelper dragHelper;

    /**
     * Bits read from index 0 of the styleable: 1 is left, 2 is right, 4 is up and 8 is down. Zero
     * enables no direction.
     */
    private int dismissFlags = 0b0000;

    private int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Set when a release targets an off-screen position, and cleared after the listener runs once
     * settling ends.
     */
    private boolean dismissPending = false;

    private OnSwipeDismissListener dismissListener;

    public SwipeDismissLayout(Context context) {
        this(context, null);
    }

    public SwipeDismissLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeDismissLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwipeDismissLayout, 0, 0);
        dismissFlags = typedArray.getInt(0, 0);
        typedArray.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    private boolean canSwipeLeft() {
        return (dismissFlags & 0b0001) == 0b0001;
    }

    private boolean canSwipeRight() {
        return (dismissFlags & 0b0010) == 0b0010;
    }

    private boolean canSwipeUp() {
        return (dismissFlags & 0b0100) == 0b0100;
    }

    private boolean canSwipeDown() {
        return (dismissFlags & 0b1000) == 0b1000;
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        private int left;
        private int top;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured, so whichever view is under the pointer gets dragged.
            return child != null;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // An allowed direction keeps the proposed left; otherwise left - dx returns the
            // previous position, so the child does not move that way. Example: with left swipes
            // disabled, dragging from 0 with dx -10 proposes -10 and returns 0.
            if (left < 0 && canSwipeLeft()
                    || left > 0 && canSwipeRight()) {
                return left;
            }

            return left - dx;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (top < 0 && canSwipeUp()
                    || top > 0 && canSwipeDown()) {

                return top;
            }

            return top - dy;
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(child, left, top, dx, dy);

            // The last position is stored for the release decision when the fling speed is zero.
            this.left = left;
            this.top = top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            int finalLeft = 0;
            int finalTop = 0;

            // A fling in an enabled vertical direction sends the child a full height away. With no
            // vertical speed, a drag past half the height does the same. Example: height 800, top
            // 450, yvel 0 and down enabled give finalTop 800.
            if (canSwipeUp() && yvel < 0) {
                // top 을 위로 올린다.
                finalTop = -releasedChild.getHeight();

            } else if (canSwipeDown() && yvel > 0) {
                // top을 아래로 내린다.
                finalTop = releasedChild.getHeight();

            } else if (yvel == 0 && Math.abs(top) > releasedChild.getHeight() / 2) {

                if (top < 0 && canSwipeUp()) {
                    finalTop = -releasedChild.getHeight();
                } else if (top > 0 && canSwipeDown()) {
                    finalTop = releasedChild.getHeight();
                }
            }

            // The horizontal target follows the same rules using width; if both targets stay 0,
            // the child slides back to its origin.
            if (canSwipeLeft() && xvel < 0) {
                finalLeft = -releasedChild.getWidth();
            } else if (canSwipeRight() && xvel > 0) {
                finalLeft = releasedChild.getWidth();
            } else if (xvel == 0 && Math.abs(left) > releasedChild.getWidth() / 2) {

                if (left < 0 && canSwipeLeft()) {
                    finalLeft = -releasedChild.getWidth();
                } else if (left > 0 && canSwipeRight()) {
                    finalLeft = releasedChild.getWidth();
                }
            }


            if (finalLeft != 0 || finalTop != 0) {
                dismissPending = true;
            }

            // Starts the settle; invalidate leads to computeScroll, which keeps the settle going.
            dragHelper.smoothSlideViewTo(releasedChild, finalLeft, finalTop);
            invalidate();
        }
    };


    @Override
    public void computeScroll() {
        super.computeScroll();

        // Keeps redrawing while the helper is still moving the child; when it stops, a pending
        // dismissal is reported once.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            if (dismissPending) {

                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }

                dismissPending = false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                downX = x;
                downY = y;
                lastX = x;
                lastY = y;

                break;
            }
            case MotionEvent.ACTION_MOVE: {

                lastX = x;
                lastY = y;


                float dx = Math.abs(lastX - downX);
                float dy = Math.abs(lastY - downY);

                // Past the slop in any direction, the move event is relabelled as a down and
                // passed to the helper so it captures the child at this point. Returning true
                // sends the rest of the gesture to onTouchEvent.
                if (dx > touchSlop || dy > touchSlop) {
                    event.setAction(MotionEvent.ACTION_DOWN);
                    dragHelper.processTouchEvent(event);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // -1 marks that no gesture is being tracked.
                downX = -1;
                downY = -1;
                lastX = -1;
                lastY = -1;
                break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the helper, and returning true keeps the rest of the gesture coming
        // here.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void setOnSwipeDismissListener(OnSwipeDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnSwipeDismissListener {
        void onDismissed();
    }
}
