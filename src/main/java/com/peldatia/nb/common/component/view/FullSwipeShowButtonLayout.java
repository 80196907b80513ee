/*
 * Slides the second child (front) sideways over the first child (back) by setting its
 * translationX, opening it to a full-width offset in the configured direction and closing it back
 * to zero. onInterceptTouchEvent watches gestures that start on the front view. Once a gesture
 * passes the touch slop mostly sideways, it switches to DRAGGING, so later events reach
 * onTouchEvent, which moves the front view by each finger delta and drags the back view along once
 * the front has passed its width. On release, the position against a 30% threshold (and, for LEFT,
 * the fling speed) picks setOpen or setClose; these start a Scroller that computeScroll applies
 * each frame, while a checker runnable polls every 100 ms to settle the state and notify
 * listeners. onMeasure must run before any of this, since it assigns both children and computes
 * the slide range and threshold that touch handling and animation read.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.peldatia.snow.R;

/**
 * 뒤쪽 view(첫 번째 child) 위의 앞쪽 view(두 번째 child)를 swipe 해서 열고 닫는 layout.
 */
public class FullSwipeShowButtonLayout extends FrameLayout {

    // just lowest scrolling velocity sensitivity.
    private int minFlingVelocity;
    /**
     * Scaled distance in pixels a finger must move sideways, and further than it moves vertically,
     * before interception turns the gesture into a drag.
     */
    private int touchSlop;
    /**
     * Obtained lazily by whichever touch handler needs it first and recycled in resetTouchState
     * when each gesture ends, so the release velocity includes movements seen by both handlers.
     */
    private VelocityTracker velocityTracker;
    /**
     * Touch coordinates of the current gesture's down event, used only for the slop test; reset to
     * -1 between gestures.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Previous touch x; onTouchEvent adds the change from it to the front view's current
     * translation, so the view follows the finger relatively instead of jumping to the finger's
     * position.
     */
    private int lastX = 0;
    /**
     * -1 means the back view has not yet started following in this gesture; after its first move
     * this holds the previous touch x.
     */
    private int backLastX = -1;
    // swipe 중인지 여부
    private boolean dragging = false;
    // true 면 touch event 를 처리하지 않는다.
    private boolean disabled = false;
    // 현재 상태
    private State state = State.CLOSED;
    // 좌, 우 중 어느 쪽이나가 이 viewgroup 에서 scroll 가능 한 방향이며, frontview 가 slide 되어야 할 움직임
    private SwipeDirection swipeDirection = SwipeDirection.LEFT;
    /**
     * Full open offset of the front view: the layout width, made negative for LEFT, so a 1080 px
     * wide layout gives -1080 for LEFT and 1080 for RIGHT.
     */
    private int slideRange;
    /**
     * Drives open and close animations; computeScroll applies its current x as the front view's
     * translation.
     */
    private Scroller scroller;
    // 손을 뗐을 때 열지 닫을지를 결정하는 threshold (slideRange 의 30%)
    private int slideThreshold;
    /**
     * Children 0 and 1, assigned on every measure pass and null before the first one.
     */
    private View backView;
    private View frontView;
    /**
     * Nearest RecyclerView or ViewPager ancestor, looked up only while this is still null.
     */
    private ViewParent scrollParent;
    /**
     * Runnables that keep reposting themselves until the scroller finishes, then settle the state;
     * removeCallbacks cancels them by reference, so each is created once.
     */
    private Runnable openChecker;
    private Runnable closeChecker;
    // true 면 touch 가 front view 밖에서 시작되어 이번 gesture 는 무시된다.
    private boolean ignoreGesture = false;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;
    private OnSlideListener slideListener;


    public FullSwipeShowButtonLayout(Context context) {
        this(context, null);
    }

    public FullSwipeShowButtonLayout(Context context, android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the swipe direction from the first attribute of the styleable, defaulting to LEFT, and
     * caches the system touch slop and minimum fling velocity for this display density.
     */
    public FullSwipeShowButtonLayout(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.scroller = new Scroller(context, null, false);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        // get swipe direction from attributes
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FullSwipeShowButtonLayout, 0, 0);
        // fromValue maps 1 to RIGHT and any other value to LEFT.
        this.swipeDirection = SwipeDirection.fromValue(typedArray.getInt(0, SwipeDirection.LEFT.ordinal()));
        typedArray.recycle();

        // allow onDraw to be called
        setWillNotDraw(false);
        initRunnables();
    }

    /**
     * Hit-tests against the child's layout bounds shifted by its current translation, so a front
     * view that has slid is hit where it is drawn, not where it was laid out; edges count as
     * inside and a null view never contains the point.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view != null) {
            float translationX = ViewCompat.getTranslationX(view);
            float translationY = ViewCompat.getTranslationY(view);

            if (x >= view.getLeft() + translationX &&
                    x <= view.getRight() + translationX &&
                    y >= view.getTop() + translationY &&
                    y <= view.getBottom() + translationY) {
                return true;
            }
        }

        return false;
    }

    private void initRunnables() {

        openChecker = new Runnable() {
            public void run() {
                // Once the animation ends the state always becomes OPENED, but onOpened fires only
                // when the scroll actually stopped at slideRange.
                if (scroller.isFinished()) {
                    state = State.OPENED;
                    if (scroller.getCurrX() == slideRange && openListener != null) {
                        openListener.onOpened(FullSwipeShowButtonLayout.this);
                    }
                    removeCallbacks(openChecker);
                } else {
                    postDelayed(openChecker, 100);
                }
            }
        };

        closeChecker = new Runnable() {
            public void run() {
                // Passes the final x to setClosedStatus, which notifies listeners only if the
                // scroll ended at 0.
                if (scroller.isFinished()) {
                    int currX = scroller.getCurrX();

                    setClosedStatus(currX);
                } else {
                    postDelayed(closeChecker, 100);
                }
            }
        };
    }

    /**
     * Returns all per-gesture fields to idle, with -1 marking coordinates as unset; runs after
     * every up or cancel the interceptor handles and after every up or cancel in onTouchEvent.
     */
    private void resetTouchState() {
        downX = -1;
        downY = -1;
        lastX = -1;
        backLastX = -1;

        dragging = false;
        ignoreGesture = false;

        recycleVelocityTracker();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Always marks the state CLOSED and stops closeChecker, but only a final x of 0 stops the
     * scroller, snaps the front view to 0 and calls onClosed; a finished x of -3 would leave the
     * view at -3 with no callback.
     */
    private void setClosedStatus(int currX) {
        state = State.CLOSED;

        if (currX == 0) {
            if (scroller != null) {
                scroller.forceFinished(true);
            }

            if (frontView != null) {
                ViewCompat.setTranslationX(frontView, 0f);
            }

            if (closeListener != null) {
                closeListener.onClosed(this);
            }
        }
        removeCallbacks(closeChecker);
    }

    /**
     * Animates the front view from its current translation to slideRange over duration
     * milliseconds, or jumps there at once. It does nothing while opening or open, or before the
     * first measure, and it stops any close animation and its checker first so the two never run
     * together.
     */
    public void animateOpen(boolean animation, int duration) {
        if (frontView != null && state != State.OPENING && state != State.OPENED) {
            state = State.OPENING;
            scroller.forceFinished(true);
            removeCallbacks(closeChecker);
            if (openListener != null) {
                openListener.onOpening(this);
            }

            if (animation) {
                // The distance is measured from the current offset: with slideRange -1080, a view
                // at -400 scrolls a further -680.
                int currX = (int) ViewCompat.getTranslationX(frontView);
                int slideDistance = slideRange - currX;
                scroller.startScroll(currX, 0, slideDistance, 0, duration);
                postInvalidate();
                // postInvalidate leads to computeScroll on the next frame, and post schedules the
                // first openChecker poll.
                post(openChecker);
            } else {
                ViewCompat.setTranslationX(frontView, (float) slideRange);
                if (slideListener != null) {
                    slideListener.onSlide(this, slideRange, slideRange);
                }
            }
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * OPENING counts as open, so during an open animation the drag test in onInterceptTouchEvent
     * accepts movement in either direction.
     */
    public boolean isOpen() {
        return state == State.OPENED || state == State.OPENING;
    }

    /**
     * Reports to parents whether this view can scroll horizontally. At translation 0, RIGHT
     * returns false for a positive direction and LEFT returns false for a negative one; every
     * other case, including any nonzero translation, returns true.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (frontView == null) {
            return super.canScrollHorizontally(direction);
        } else {
            int currX = (int) ViewCompat.getTranslationX(frontView);
            if (swipeDirection == SwipeDirection.RIGHT) {
                return !(direction > 0 && currX == 0);
            } else if (swipeDirection == SwipeDirection.LEFT) {
                return !(direction < 0 && currX == 0);
            } else {
                return true;
            }
        }
    }

    /**
     * Moves the views only while OPENING or CLOSING with the scroller still running; other states
     * return at once, so a finger drag or a resting position is never overwritten here.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        switch (state) {
            case DRAGGING:
            case OPENED:
            case CLOSED:
                return;
            default:
                break;
        }

        if (scroller.isFinished()) {
            return;
        }

        scroller.computeScrollOffset();

        int currX = scroller.getCurrX();
        // The back view trails the front by its own width and is clamped so it moves only after
        // the front has passed it: for LEFT with a 300 px back view, currX -100 gives 200, clamped
        // to 0, while currX -500 gives -200.
        int backViewX = currX + backView.getWidth();
        if (swipeDirection == SwipeDirection.LEFT) {
            backViewX = backViewX <= 0 ? backViewX : 0;
        } else {
            backViewX = backViewX >= 0 ? backViewX : 0;

        }

        ViewCompat.setTranslationX(frontView, (float) currX);
        ViewCompat.setTranslationX(backView, (float) backViewX);

        if (slideListener != null) {
            slideListener.onSlide(this, slideRange, currX);
        }

        // Requests another frame, so this keeps running until the scroller finishes.
        postInvalidateOnAnimation();
    }

    public float getCurrentSlideRange() {
        return frontView == null ? 0 : ViewCompat.getTranslationX(frontView);
    }

    public int getSlideRange() {
        return slideRange;
    }

    public FullSwipeShowButtonLayout.State getState() {
        return state;
    }

    /**
     * A view detached during a close animation is settled as fully closed, which also removes the
     * pending closeChecker.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (state == State.CLOSING) {
            setClosedStatus(0);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Decides whether to take the gesture away from the children. On the event where dragging
     * begins it still returns false; the next event reaches the final return with dragging true,
     * which intercepts, and the rest of the gesture then goes to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (disabled) {
            return false;
        }

        int action = event.getAction();
        // An ignored gesture is skipped until it ends; a new down clears the flag and then falls
        // through to normal handling.
        if (ignoreGesture) {
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    ignoreGesture = false;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    resetTouchState();
                    return false;
                }
                default:
                    return false;
            }
        }

        int currX = (int) event.getX();
        int currY = (int) event.getY();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = currX;
                downY = currY;
                lastX = currX;
                dragging = false;

                // Gestures that start outside the front view, including on the exposed back view,
                // are ignored until the next down.
                if (!isPointInView(frontView, currX, currY)) {
                    ignoreGesture = true;
                    return false;
                }

                // A touch during an open or close animation stops it where it is and starts a drag
                // immediately, so the finger catches the moving view.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    removeCallbacks(openChecker);
                    removeCallbacks(closeChecker);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    state = State.DRAGGING;
                    dragging = true;
                    return false;
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                lastX = currX;
                if (dragging) {
                    break;
                }

                // A negative x means the finger is left of this view; such moves skip the slop
                // test.
                if (currX < 0) {
                    break;
                }

                float dx = currX - downX;
                float dy = currY - downY;
                float adx = Math.abs(dx);
                float ady = Math.abs(dy);

                // When closed, only movement toward the open side can start a drag; when open or
                // opening, either direction can. With a 16 px slop for LEFT, dx -20 and dy 5
                // starts a drag, while dx -20 and dy 30 does not.
                boolean isMovingLeft = swipeDirection == SwipeDirection.LEFT && dx < 0 && !isOpen();
                boolean isMovingRight = swipeDirection == SwipeDirection.RIGHT && dx > 0 && !isOpen();
                boolean couldBecomeDragging = adx > touchSlop && adx > ady && (isOpen() || isMovingLeft || isMovingRight);

                if (couldBecomeDragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    state = State.DRAGGING;
                    dragging = true;
                    return false;
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    // Velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    int frontViewX = (int) ViewCompat.getTranslationX(frontView);
                    // For LEFT with slideRange -1080 the threshold is -324: a release at -400
                    // opens in 300 ms, one at -200 with a fast leftward fling opens in 225 ms, and
                    // one at -200 otherwise closes. RIGHT uses position alone, and a release
                    // exactly on the threshold without a fling changes nothing.
                    if (swipeDirection == SwipeDirection.LEFT) {
                        if (frontViewX < slideThreshold) {
                            setOpen(true);
                        } else if (velocityX < 0 && Math.abs(velocityX) > minFlingVelocity) {
                            // fling toward the open side
                            animateOpen(true, 225);
                        } else if (frontViewX > slideThreshold) {
                            setClose(true);
                        }
                    } else {
                        if (frontViewX > slideThreshold) {
                            setOpen(true);
                        } else if (frontViewX < slideThreshold) {
                            setClose(true);
                        }
                    }
                }
                resetTouchState();

                break;
            }

            default:
                break;
        }

        // True once a drag has started, which makes the parent send the rest of the gesture to
        // onTouchEvent.
        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // A height that is not exact (a wrap_content row in a list) becomes the content height,
        // as a frame layout measures it, and is then used as the exact height below.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        // Exactly two children are required, because the swipe logic reads child 0 as the back
        // view and child 1 as the front.
        if (childCount != 2) {
            throw new IllegalStateException("Sliding up panel layout must have exactly 1 dummy(for touch) and 2 children!");
        }

        backView = getChildAt(0);
        frontView = getChildAt(1);

        int childHeight = heightSize - getPaddingTop() - getPaddingBottom();

        // Each visible child gets the full width and the padded height, exactly for MATCH_PARENT
        // and as an upper bound for WRAP_CONTENT; a fixed size is used as given.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childHeightSpec;
            int childWidthSpec;

            if (lp.width == FrameLayout.LayoutParams.WRAP_CONTENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            } else if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }

            if (lp.height == FrameLayout.LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }

        // Recomputed on every measure pass, so a change in width moves the open position.
        slideRange = widthSize;
        if (swipeDirection == SwipeDirection.LEFT) {
            slideRange = -1 * slideRange;
        }
        // The threshold is 30% of the signed range, truncated: a range of 1080 gives 324 and -1080
        // gives -324.
        slideThreshold = (int) (slideRange * 0.3f);

        setMeasuredDimension(widthSize, heightSize);

        // Walks up the parents to the first RecyclerView or ViewPager and asks it not to intercept
        // touches; the walk stops at that match.
        if (scrollParent == null) {
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof RecyclerView) {
                    scrollParent = parent;
                    scrollParent.requestDisallowInterceptTouchEvent(true);
                    break;
                } else if (parent instanceof ViewPager) {
                    scrollParent = parent;
                    scrollParent.requestDisallowInterceptTouchEvent(true);
                    break;
                } else {
                    parent = parent.getParent();
                }
            }
        }
    }

    /**
     * Handles events after interception. Moves are ignored unless a drag is active, and each one
     * shifts the front view by the x change since the previous event, clamped between 0 and
     * slideRange.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disabled) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    return false;
                }
                velocityTracker.addMovement(event);

                // For LEFT with slideRange -1080: translation -500, lastX 600 and x 580 give -520;
                // a result of -1100 is clamped to -1080 and one of 20 to 0.
                int currX = (int) (x - lastX + ViewCompat.getTranslationX(frontView));

                if (swipeDirection == SwipeDirection.LEFT) {
                    currX = currX < slideRange ? slideRange : currX;
                    currX = currX > 0 ? 0 : currX;
                } else {
                    currX = currX > slideRange ? slideRange : currX;
                    currX = currX < 0 ? 0 : currX;
                }

                ViewCompat.setTranslationX(frontView, (float) currX);

                // The back view starts following only after the front has moved at least the back
                // view's width.
                if (Math.abs(currX) >= backView.getWidth()) {
                    // move the back view along once the front view has passed its width
                    if (backLastX == -1) {
                        // The first follow in a gesture seeds backLastX with the back view's
                        // signed width.
                        backLastX = backView.getWidth();
                        if (swipeDirection == SwipeDirection.LEFT) {
                            backLastX = -1 * backLastX;
                        }
                    }
                    int backViewX = (int) (x - backLastX + ViewCompat.getTranslationX(backView));

                    if (swipeDirection == SwipeDirection.LEFT) {
                        // For LEFT, a value beyond slideRange is pinned to slideRange plus the
                        // back width, and anything above 0 is pinned to 0; RIGHT mirrors this.
                        backViewX = backViewX < slideRange
                                ? slideRange + backView.getWidth()
                                : backViewX;
                        backViewX = backViewX > 0 ? 0 : backViewX;
                    } else {
                        backViewX = backViewX > slideRange
                                ? slideRange - backView.getWidth()
                                : backViewX;
                        backViewX = backViewX < 0 ? 0 : backViewX;
                    }

                    ViewCompat.setTranslationX(backView, (float) backViewX);
                    // From here on backLastX is the previous touch x, so later moves add only the
                    // finger delta.
                    backLastX = x;
                }

                lastX = x;

                if (slideListener != null) {
                    slideListener.onSlide(this, slideRange, currX);
                }

                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Same release rule as in onInterceptTouchEvent, applied once the gesture has been
                // taken over; the gesture state is reset afterwards in every case.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                int frontViewX = (int) ViewCompat.getTranslationX(frontView);
                if (swipeDirection == SwipeDirection.LEFT) {
                    if (frontViewX < slideThreshold) {
                        setOpen(true);
                    } else if (velocityX < 0 && Math.abs(velocityX) > minFlingVelocity) {
                        // fling toward the open side
                        animateOpen(true, 225);
                    } else if (frontViewX > slideThreshold) {
                        setClose(true);
                    }
                } else {
                    if (frontViewX > slideThreshold) {
                        setOpen(true);
                    } else if (frontViewX < slideThreshold) {
                        setClose(true);
                    }
                }
                resetTouchState();

                break;
            }
        }

        // Up and cancel return false because resetTouchState has cleared dragging; other actions
        // return the current flag.
        return dragging;
    }

    /**
     * @param animation true if make animation when closing
     */
    public void setClose(boolean animation) {
        // Animates the front view from its current offset back to 0 in 300 ms, or sets 0 at once.
        // It does nothing while closing or closed and stops an open animation's checker first;
        // with animation, the CLOSED state and onClosed come later from closeChecker.
        if (frontView != null && state != State.CLOSING && state != State.CLOSED) {
            state = State.CLOSING;
            scroller.forceFinished(true);
            removeCallbacks(openChecker);

            if (closeListener != null) {
                closeListener.onClosing(this);
            }

            if (animation) {
                int currX = (int) ViewCompat.getTranslationX(frontView);
                int endX = 0;
                int slideDistance = endX - currX;
                scroller.startScroll(currX, 0, slideDistance, 0, 300);
                postInvalidate();

                post(closeChecker);
            } else {
                ViewCompat.setTranslationX(frontView, 0f);

                if (slideListener != null) {
                    slideListener.onSlide(this, slideRange, 0);
                }
            }
        }
    }

    /**
     * disable panel
     */
    public void setDisable(boolean disable) {
        this.disabled = disable;
    }


    /**
     * Set OnCloseListener
     */
    public void setOnCloseListener(FullSwipeShowButtonLayout.OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Set OnOpenListener
     */
    public void setOnOpenListener(FullSwipeShowButtonLayout.OnOpenListener listener) {
        this.openListener = listener;
    }

    /**
     * Set OnSlideListener
     */
    public void setOnSlideListener(FullSwipeShowButtonLayout.OnSlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * @param animation true if make animation when openning
     */
    public void setOpen(boolean animation) {
        // Opening through this method always takes 300 ms; a fling on release calls animateOpen
        // directly with 225 ms.
        animateOpen(animation, 300);
    }

    public static interface OnCloseListener {
        public void onClosed(FullSwipeShowButtonLayout view);

        public void onClosing(FullSwipeShowButtonLayout view);
    }

    public static interface OnOpenListener {
        public void onOpened(FullSwipeShowButtonLayout view);

        public void onOpening(FullSwipeShowButtonLayout view);
    }

    public static interface OnSlideListener {
        /**
         * @param view              current view
         * @param slideRange        slide range
         * @param currentSlideRange current slide range
         */
        public void onSlide(FullSwipeShowButtonLayout view, float slideRange, float currentSlideRange);
    }

    /**
     * DRAGGING covers finger-driven movement; OPENING and CLOSING are the only states in which
     * computeScroll moves the views.
     */
    public static enum State {
        DRAGGING, OPENING, OPENED, CLOSING, CLOSED
    }

    static enum SwipeDirection {
        LEFT, RIGHT;

        public static FullSwipeShowButtonLayout.SwipeDirection fromValue(int i) {
            return i == 1 ? RIGHT : LEFT;
        }
    }
}
