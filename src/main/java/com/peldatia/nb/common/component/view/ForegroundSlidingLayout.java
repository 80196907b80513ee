/*
 * Lets the user drag a front view sideways to uncover a view behind it, then animates the front
 * view back to rest once the finger lifts. Children are fixed by index: a clickable full-size
 * blocker added at construction, then the view behind, then the front view. The front view moves
 * by translationX between minus the width of the view behind and zero. Horizontal drags are
 * detected in onInterceptTouchEvent, applied in onTouchEvent, and shared with nested-scrolling
 * parents through NestedScrollingChildHelper. The return animation runs a Scroller driven by a
 * ValueAnimator's frame updates.
 */
package com.peldatia.nb.common.component.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 좌우로 밀어서 기능 노출 시에 사용.
 */
public class ForegroundSlidingLayout extends FrameLayout implements NestedScrollingChild {
    /**
     * Called when the front view leaves its rest position at translation zero.
     */
    public interface OnSlidingOpenListener {
        public void onSlidingOpen(final ForegroundSlidingLayout slidingLayout);
    }

    /**
     * Called when the front view comes back to translation zero.
     */
    public interface OnSlidingCloseListener {
        public void onSlidingClose(final ForegroundSlidingLayout slidingLayout);
    }

    private int animationDuration = 300;

    private int touchSlop;
    private int maxFlingVelocity;
    private int initialX;
    private int initialY;

    /**
     * Sum of how far nested-scrolling parents shifted this view during the drag. Events are offset
     * by it so the velocity tracker sees motion in a fixed frame.
     */
    private int nestedOffsetX = 0;

    private VelocityTracker velocityTracker;
    private boolean isBeingDragged = false;

    private NestedScrollingChildHelper nestedScrollingHelper;
    private int lastTouchX;
    private int[] offsetInWindow = new int[2];
    private int[] consumedScroll = new int[2];

    private Scroller scroller;

    private View underView;
    private View foregroundView;
    /**
     * Sits at child index 0 beneath the other two children and is laid out to fill the layout.
     * Because it is clickable, it takes touches that reach it.
     */
    private View clickBlocker;


    /**
     * Translation range of the front view, set in onLayout: from minus the width of the view
     * behind up to zero.
     */
    private int minTranslationX;
    private int maxTranslationX;

    /**
     * Only the animator's frame updates are used; the animated value is ignored, and each update
     * reads the Scroller instead. The field is declared after animationDuration so its initializer
     * sees 300 rather than 0.
     */
    private ValueAnimator settleAnimator = ValueAnimator.ofInt(0, 1).setDuration(animationDuration);

    private OnSlidingOpenListener openListener;
    private OnSlidingCloseListener closeListener;

    private AnimatorUpdateListener animatorUpdateListener = new AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // Stops the animator once the Scroller has reached its end, so no further frames set a
            // translation.
            if ( scroller.isFinished() || !scroller.computeScrollOffset())
            {
                settleAnimator.cancel();
                return;
            }

            int newX = scroller.getCurrX();
            setForegroundViewTranslationX(newX);
        }
    };

    private boolean slidingEnabled = true;

    private void init() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();

        scroller = new Scroller(getContext());

        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        // This call must come after the helper is created, because the overriding
        // setNestedScrollingEnabled forwards to the helper.
        setNestedScrollingEnabled(true);


        settleAnimator.addUpdateListener(animatorUpdateListener);

        clickBlocker = new View(getContext());
        clickBlocker.setClickable(true);
        // Added during construction, so it comes before any children inflated from layout and ends
        // up at index 0, which onLayout relies on.
        addView(clickBlocker);
    }

    /**
     * Offers the release velocity to nested parents first. If a parent consumes the fling, the
     * return to rest is posted 200 ms later. Otherwise, including when a pre-fling was consumed,
     * the return starts at once.
     */
    private void settleWithVelocity(final float velocityX, final float velocityY) {

        boolean consumed = dispatchNestedPreFling(velocityX,velocityY);

        if ( !consumed ) {
            consumed = dispatchNestedFling(velocityX, velocityY, false);

            if ( consumed ) {

                // settleToStart()를 약간 지연 수행한다.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settleToStart();
                    }
                }, 200);
                return;
            }
        }

        settleToStart();


    }

    private void recycleVelocityTracker()
    {
        if ( velocityTracker != null ) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

    }

    private void obtainVelocityTracker()
    {
        if ( velocityTracker == null ) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Unlike obtainVelocityTracker, this clears the samples of an earlier gesture when a tracker
     * already exists.
     */
    private void resetVelocityTracker() {
        if ( velocityTracker == null ) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Releases the tracker and ends the nested scroll. Every release or cancel path passes through
     * here.
     */
    private void endDrag() {
        recycleVelocityTracker();
        stopNestedScroll();
        isBeingDragged = false;
    }

    private void settleToStart()
    {
        // Always heads for translation zero over animationDuration, starting from wherever the
        // front view is now.
        int startX = (int) foregroundView.getTranslationX();
        int finalX = 0;
        scroller.startScroll(startX,0,finalX-startX,0,animationDuration);
        settleAnimator.start();
    }

    private void setForegroundViewTranslationX(int newX)
    {
        // Compares whole pixels, and an unchanged value returns before any listener can fire.
        int currentX = (int) foregroundView.getTranslationX();

        if ( currentX == newX ) {
            return;
        }

        foregroundView.setTranslationX(newX);

        // Open fires on leaving maxTranslationX and close fires on arriving at it. A move between
        // two other positions fires neither.
        if ( currentX == maxTranslationX && openListener != null )
        {
            openListener.onSlidingOpen(this);
        } else if ( newX == maxTranslationX && closeListener != null ) {
            closeListener.onSlidingClose(this);
        }
    }


    public ForegroundSlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    /**
     * Records the DOWN position and the last x that onTouchEvent later measures from, since
     * onTouchEvent never sets them itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }

        obtainVelocityTracker();

        final int action = ev.getAction();

        final int ex = (int) ev.getX();
        final int ey = (int) ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                resetVelocityTracker();

                startNestedScroll(View.SCROLL_AXIS_HORIZONTAL);

                initialX = ex;
                initialY = ey;
                lastTouchX = ex;
                isBeingDragged = false;

                // A touch that lands while the return animation is running stops it where it is
                // and starts a drag at once, without waiting for the touch slop.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    nestedOffsetX = 0;
                    isBeingDragged = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                lastTouchX = ex;

                if (!isBeingDragged) {
                    float differenceX = ex - initialX;
                    float differenceY = ey - initialY;
                    // A drag starts only when horizontal travel passes the touch slop and also
                    // exceeds vertical travel. With a slop of 16, moving 20 across and 5 down
                    // starts a drag, while 20 across and 25 down does not.
                    if (Math.abs(differenceX) > touchSlop && Math.abs(differenceX) > Math.abs(differenceY)) {
                        nestedOffsetX = 0;
                        isBeingDragged = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            {
                // Velocity is in pixels per second, capped at the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000,maxFlingVelocity);
                float velocityX = velocityTracker.getXVelocity();
                settleWithVelocity(velocityX, 0);
                endDrag();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                endDrag();
                break;
            }
        }

        // The early returns above skip this step, so the event that starts a drag is not recorded
        // by the tracker.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return isBeingDragged;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Three children are required: the blocker plus the two declared in the layout.
        if ( getChildCount() != 3 ) {
            throw new RuntimeException("2개의 뷰 필요.");
        }

        clickBlocker.layout(0, 0, getWidth(), getHeight());


        underView = getChildAt(1);
        foregroundView = getChildAt(2);

        // Recomputed on every layout, so the range follows the current width of the view behind. A
        // width of 300 lets the front view slide between 0 and -300.
        minTranslationX = -underView.getWidth();
        maxTranslationX = 0;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        if ( !slidingEnabled ) {
            return false;
        }

        obtainVelocityTracker();

        final int action = event.getAction();

        final int ex = (int) event.getX();
        final int ey = (int) event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetX = 0;
        }

        int offsetX = nestedOffsetX;
        int offsetY = 0;

        final MotionEvent vtev = MotionEvent.obtain(event);
        // The velocity tracker receives this shifted copy, while the original event keeps driving
        // the positions.
        vtev.offsetLocation(offsetX, offsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!isBeingDragged) {
                    float differenceX = ex - initialX;
                    float differenceY = ey - initialY;
                    if (Math.abs(differenceX) > touchSlop && Math.abs(differenceX) > Math.abs(differenceY)) {
                        nestedOffsetX = 0;
                        isBeingDragged = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                }

                if (isBeingDragged) {

                    // Distance since the last handled move, measured from lastTouchX, which is
                    // adjusted below whenever a parent shifts this view.
                    int dx = ex - lastTouchX;

                    // Scroll is reported with the opposite sign of the finger's motion, and any
                    // part a parent pre-consumes reduces dx. A 20 px move left sends 20, and if
                    // the parent takes 5, dx becomes -15.
                    if (dispatchNestedPreScroll(-dx, 0, consumedScroll, offsetInWindow)) {
                        dx += consumedScroll[0];
                        vtev.offsetLocation(offsetInWindow[0], 0);
                        nestedOffsetX += offsetInWindow[0];
                    }

                    int newX = (int) (foregroundView.getTranslationX() + dx);

                    int consumedX = 0;
                    int unconsumedX = 0;

                    // Past either bound the part of dx beyond it, negated, is reported as unconsumed and the
                    // translation is pinned. At -230, dx -20 gives -250, which is pinned to -240
                    // and reports 10 consumed and 10 unconsumed.
                    if (newX < minTranslationX) {
                        unconsumedX = minTranslationX - newX;
                        consumedX = -dx - unconsumedX;
                        newX = minTranslationX;
                    } else if (newX > maxTranslationX) {
                        // The upper bound mirrors the lower one. At -5, dx 20 gives 15, which is
                        // pinned to 0, reporting -5 consumed and -15 unconsumed.
                        unconsumedX = maxTranslationX - newX;
                        consumedX = -dx - unconsumedX;
                        newX = maxTranslationX;
                    } else {
                        // Scroll is inside the scroll range, so all of it is consumed.
                        consumedX = -dx;
                    }

                    setForegroundViewTranslationX(newX);

                    // When a parent moves this view in response, that shift is taken out of
                    // lastTouchX so the next dx counts only the finger's own motion.
                    if (dispatchNestedScroll(consumedX, 0, unconsumedX, 0, offsetInWindow)) {
                        lastTouchX = ex;
                        lastTouchX -= offsetInWindow[0];
                        vtev.offsetLocation(offsetInWindow[0], offsetInWindow[1]);
                        nestedOffsetX += offsetInWindow[0];
                    } else {
                        lastTouchX = ex;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Velocity in pixels per second, which settleWithVelocity offers to nested parents
                // as a fling before the front view returns to zero.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                settleWithVelocity(velocityX, 0);
                endDrag();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                endDrag();
                break;

            }
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(vtev);
        }
        // The copy obtained above is returned to the pool once the tracker has taken it.
        vtev.recycle();

        return isBeingDragged;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A child asking not to be intercepted ends any drag in progress before the request is
        // passed up.
        if (disallowIntercept) {
            endDrag();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnSlidingCloseListener(OnSlidingCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnSlidingOpenListener(OnSlidingOpenListener openListener) {
        this.openListener = openListener;
    }

    /**
     * Both touch methods check this flag first. When it is off, the layout neither intercepts nor
     * handles touches, though an animation already running still finishes.
     */
    public void setSlidingEnabled(final boolean enabled)
    {
       slidingEnabled = enabled;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }
}
