/*
 * Holds two children, a back view of buttons and a content view drawn over it, and reveals the
 * buttons by moving the content view sideways by slideRange. onMeasure works out slideRange from
 * the back view's width and gives it a sign by side. onInterceptTouchEvent decides whether a
 * horizontal swipe on the content belongs to this layout, and onTouchEvent then moves the content
 * with the finger. A release on either path settles through setOpen or setClose, which start a
 * Scroller that computeScroll plays back frame by frame into the translation. All of these share
 * state: DRAGGING pauses the Scroller playback, while OPENED and CLOSED name the target being
 * settled to.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.peldatia.snow.R;

/**
 * Layout that slides its content view (second child) to reveal the buttons (first child) behind it.
 */
public class SwipeShowButtonLayout extends FrameLayout {
    private static final String tag = SwipeShowButtonLayout.class.getSimpleName();

    /**
     * Assigned in onMeasure from child 1, with backView from child 0, so it is null until the
     * first measure pass; setOpen, setClose and canScrollHorizontally check for that.
     */
    private View contentView;
    private View backView;
    private OnSlideListener slideListener;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;
    /**
     * Touch-down point; the slop test in onInterceptTouchEvent measures movement from here.
     */
    private int initialX = 0;
    private int initialY = 0;
    /**
     * X of the last event applied; each move shifts the content by x minus lastX and then stores
     * x, so the drag is applied in steps rather than from the start point.
     */
    private int lastX = 0;
    /**
     * True once this layout owns the current horizontal drag; onInterceptTouchEvent returns it, so
     * it decides when events are taken from the children.
     */
    private boolean dragging = false;
    /**
     * When true, both touch handlers return false at once, so children get every event; setOpen
     * and setClose still work when called directly.
     */
    private boolean disabled = false;
    /**
     * OPENED and CLOSED are set when a settle starts, so they name the target even while the
     * animation is still running.
     */
    private State state = State.CLOSED;
    private Side side = Side.LEFT;
    private Scroller scroller;
    private int touchSlop;
    /**
     * Translation of the open position: positive for LEFT, negative for RIGHT, and 0 until
     * measured.
     */
    private int slideRange;
    /**
     * Farthest drag allowed: 1.5 times slideRange with the same sign, so slideRange 200 allows 300
     * and -200 allows -300.
     */
    private int overScrollLimit;
    /**
     * First RecyclerView or ViewPager ancestor, found once in onMeasure.
     */
    private ViewParent scrollParent;
    /**
     * Set when a gesture starts outside the content view; the rest of that gesture, up to the next
     * DOWN, is passed to the children untouched.
     */
    private boolean ignoreGesture = false;

    enum Side {
        LEFT, RIGHT;

        /**
         * 1 maps to RIGHT; any other value, including the default 0, maps to LEFT.
         */
        public static Side fromInt(int side) {
            return side == 1 ? Side.RIGHT : Side.LEFT;
        }
    }


    /**
     * Hit-tests in this layout's coordinates against the view's layout box shifted by its
     * translation, so it follows where the content view is drawn; points on an edge count as
     * inside.
     */
    private boolean isInsideView(View view, int x, int y) {
        if (view != null) {
            float translationX = ViewCompat.getTranslationX(view);
            float translationY = ViewCompat.getTranslationY(view);
            return x >= translationX + view.getLeft() && x <= translationX + view.getRight() && y >= translationY + view.getTop() && y <= translationY + view.getBottom();
        }
        return false;
    }

    /**
     * Clears per-gesture tracking after a release or cancel, including ignoreGesture, so the next
     * DOWN starts fresh.
     */
    private void resetTouchState() {
        initialX = -1;
        initialY = -1;
        lastX = -1;
        dragging = false;
        ignoreGesture = false;
    }

    public boolean isOpened() {
        return state == State.OPENED;
    }

    /**
     * Reports that it cannot scroll only when the content sits at 0 and the direction is toward
     * the opening side, so ancestors can take that swipe. For LEFT at offset 0, direction 1 gives
     * false; any other offset or direction gives true.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (contentView == null) {
            return super.canScrollHorizontally(direction);
        } else {
            int offset = (int) ViewCompat.getTranslationX(contentView);
            if (side == Side.LEFT && direction > 0 && offset == 0) {
                return false;
            } else if (side == Side.RIGHT && direction < 0 && offset == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Plays back the settle animation started by setOpen or setClose: each frame applies the
     * Scroller's current x as the translation, tells the slide listener, and posts another frame
     * until the Scroller finishes. During DRAGGING it does nothing, so it cannot fight the finger.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        switch (state) {
            case DRAGGING:
                break;
            default:
                if (scroller.isFinished()) {
                    return;
                }
                scroller.computeScrollOffset();
                int x = scroller.getCurrX();
                ViewCompat.setTranslationX(contentView, (float) x);
                if (slideListener != null) {
                    slideListener.onSlide(this, slideRange, x);
                }
                postInvalidateOnAnimation();
                break;
        }
    }

    /**
     * Current translation of the content view, or 0 before the first measure.
     */
    public float getCurrentSlideRange() {
        return contentView == null ? 0f : ViewCompat.getTranslationX(contentView);
    }

    public int getSlideRange() {
        return slideRange;
    }

    public State getState() {
        return state;
    }

    public SwipeShowButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the side from the first attribute of the SwipeShowButtonLayout styleable, so value 1
     * puts the buttons on the right, with negative translations.
     */
    public SwipeShowButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, null, false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwipeShowButtonLayout, 0, 0);
        side = Side.fromInt(a.getInt(0, 0));
        a.recycle();

        setWillNotDraw(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (disabled) {
            return false;
        }
        int action = event.getAction();

        // ACTION_DOWN clears the flag and falls through to normal handling below; UP and CANCEL
        // reset the tracking and then, like every other action, return false.
        if (ignoreGesture) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ignoreGesture = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    resetTouchState();
                default:
                    return false;
            }
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialX = x;
                initialY = y;
                lastX = x;
                dragging = false;

                // A touch on the revealed buttons, or anywhere else outside the content, is
                // ignored for the whole gesture so those buttons receive their clicks.
                if (!isInsideView(contentView, x, y)) {
                    ignoreGesture = true;
                    return false;
                }
                // Catch the panel while it is still animating
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    state = State.DRAGGING;
                    dragging = true;
                    // Returning false leaves the DOWN with the child; because dragging is now
                    // true, later events are intercepted through the return at the end.
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Settle on release by comparing with slideRange. For LEFT with slideRange 200,
                // releasing at 250 opens (snaps back to 200), at 150 closes, and at exactly 200
                // a drag ends open. RIGHT uses the mirrored test.
                int offset = (int) ViewCompat.getTranslationX(contentView);
                if (side == Side.RIGHT) {
                    if (offset < slideRange || (offset == slideRange && state == State.DRAGGING)) {
                        setOpen(true);
                    } else if (offset > slideRange) {
                        setClose(true);
                    }
                } else {
                    if (offset > slideRange || (offset == slideRange && state == State.DRAGGING)) {
                        setOpen(true);
                    } else if (offset < slideRange) {
                        setClose(true);
                    }
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = x;
                // A drag is caught when horizontal movement beats vertical and passes touchSlop.
                // When open, either direction counts; when closed, only the direction toward
                // opening counts. For LEFT with slop 16, moving from (100,50) to (130,55) gives dx
                // 30 and ady 5, which is caught.
                if (!dragging) {
                    float dx = x - initialX;
                    float adx = Math.abs(dx);
                    float ady = Math.abs(y - initialY);
                    boolean caught = false;
                    if (adx > ady && adx > touchSlop) {
                        if (isOpened()) {
                            caught = true;
                        } else if (side == Side.RIGHT && dx < 0 && !isOpened()) {
                            caught = true;
                        } else if (side == Side.LEFT && dx > 0 && !isOpened()) {
                            caught = true;
                        }
                    }
                    if (caught) {
                        // Stops ancestors such as a list or pager from taking the gesture. This
                        // MOVE still returns false, and the next one is intercepted because
                        // dragging is now true.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        state = State.DRAGGING;
                        dragging = true;
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();

        // Exactly two children are needed: child 0 is the back view and child 1 is the content.
        if (childCount != 2) {
            throw new IllegalStateException("Sliding up panel layout must have exactly 1 dummy(for touch) and 2 children!");
        }

        backView = getChildAt(0);
        contentView = getChildAt(1);

        // Height has the vertical padding taken off; width uses the full spec size.
        int panelsHeight = heightSize - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();

            if (view.getVisibility() == View.GONE) {
                continue;
            }

            int width;
            // WRAP_CONTENT is capped at the available size, MATCH_PARENT fills it exactly, and a
            // fixed size is used exactly as given.
            if (lp.width == LayoutParams.WRAP_CONTENT) {
                width = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            } else if (lp.width == LayoutParams.MATCH_PARENT) {
                width = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            } else {
                width = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }


            int height;
            if (lp.height == LayoutParams.WRAP_CONTENT) {
                height = MeasureSpec.makeMeasureSpec(panelsHeight, MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                height = MeasureSpec.makeMeasureSpec(panelsHeight, MeasureSpec.EXACTLY);
            } else {
                height = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }

            view.measure(width, height);

            // For a ViewGroup back view, slideRange is the sum of its direct children's measured
            // widths (buttons of 80 and 120 give 200); otherwise it is the back view's own width.
            // A GONE back view is skipped above, so slideRange keeps its previous value.
            if (view == backView) {
                if (backView instanceof ViewGroup) {
                    int w = 0, c = ((ViewGroup) backView).getChildCount();
                    for (int j = 0; j < c; j++) {
                        w += ((ViewGroup) backView).getChildAt(j).getMeasuredWidth();
                    }
                    slideRange = w;
                } else {
                    slideRange = backView.getMeasuredWidth();
                }
                // RIGHT opens by moving the content left, so the range becomes negative, for
                // example -200.
                if (side == Side.RIGHT) {
                    slideRange *= -1;
                }
                overScrollLimit = (int) (slideRange * 1.5f);
            }
        }

        // Takes the spec sizes as they are, whatever the measure mode.
        setMeasuredDimension(widthSize, heightSize);

        // Walks up the parents once, until one is found, to the nearest RecyclerView or ViewPager,
        // and asks it not to intercept touches.
        if (scrollParent == null) {
            ViewParent vp;
            vp = getParent();
            while (vp != null) {
                if (vp instanceof RecyclerView) {
                    scrollParent = vp;
                    scrollParent.requestDisallowInterceptTouchEvent(true);
                    break;
                } else if (vp instanceof ViewPager) {
                    scrollParent = vp;
                    scrollParent.requestDisallowInterceptTouchEvent(true);
                    break;
                }
                vp = vp.getParent();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disabled) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles with the same rule as the release branch of onInterceptTouchEvent. A tap
                // on an open panel (offset equal to slideRange, state OPENED) changes nothing, and
                // a closed panel at 0 reaches setClose, which returns early.
                int offset = (int) ViewCompat.getTranslationX(contentView);
                if (side == Side.RIGHT) {
                    if (offset < slideRange || (offset == slideRange && state == State.DRAGGING)) {
                        setOpen(true);
                    } else if (offset > slideRange) {
                        setClose(true);
                    }
                } else {
                    if (offset > slideRange || (offset == slideRange && state == State.DRAGGING)) {
                        setOpen(true);
                    } else if (offset < slideRange) {
                        setClose(true);
                    }
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_MOVE:
                // New translation is the old one plus the finger's movement since lastX, clamped
                // between 0 and overScrollLimit. For LEFT with slideRange 200, a translation of
                // 280 plus a 40 px move gives 320, clamped to 300; for RIGHT the bounds are
                // mirrored to between -300 and 0.
                if (dragging) {
                    int newX;
                    if (side == Side.RIGHT) {
                        newX = (int) (x - lastX + ViewCompat.getTranslationX(contentView));
                        if (newX < overScrollLimit) {
                            newX = overScrollLimit;
                        }
                        if (newX > 0) {
                            newX = 0;
                        }
                    } else {
                        newX = (int) (x - lastX + ViewCompat.getTranslationX(contentView));
                        if (newX > overScrollLimit) {
                            newX = overScrollLimit;
                        }
                        if (newX < 0) {
                            newX = 0;
                        }
                    }
                    ViewCompat.setTranslationX(contentView, (float) newX);
                    lastX = x;
                    if (slideListener != null) {
                        slideListener.onSlide(this, slideRange, newX);
                    }
                    return true;
                }
            // A MOVE while not dragging falls through to here, as does DOWN, returning the current
            // dragging flag.
            default:
                return dragging;
        }
        // Reached after UP or CANCEL, where resetTouchState has already cleared dragging, so this
        // returns false.
        return dragging;
    }

    public void setDisable(boolean disable) {
        disabled = disable;
    }

    /**
     * Does nothing before the first measure or when already OPENED. State is set and the open
     * listener is told before any motion, so the listener sees OPENED while the content is still
     * moving.
     */
    public void setOpen(boolean animation) {
        if (contentView == null || state == State.OPENED) {
            return;
        }
        state = State.OPENED;
        scroller.forceFinished(true);
        if (openListener != null) {
            openListener.onOpen(this);
        }
        // Animates from the current translation to slideRange over 300 ms; from 250 with
        // slideRange 200 the Scroller gets dx -50. postInvalidate starts the drawing that drives
        // computeScroll.
        if (animation) {
            int startX = (int) ViewCompat.getTranslationX(contentView);
            int dx = slideRange - startX;
            scroller.startScroll(startX, 0, dx, 0, 300);
            postInvalidate();
        } else {
            ViewCompat.setTranslationX(contentView, (float) slideRange);
            if (slideListener != null) {
                slideListener.onSlide(this, slideRange, slideRange);
            }
        }
    }

    /**
     * Mirrors setOpen with 0 as the target: it returns early when already CLOSED, and from 150 the
     * animation runs dx -150.
     */
    public void setClose(boolean animation) {
        if (contentView == null || state == State.CLOSED) {
            return;
        }
        state = State.CLOSED;
        scroller.forceFinished(true);
        if (closeListener != null) {
            closeListener.onClose(this);
        }
        if (animation) {
            int startX = (int) ViewCompat.getTranslationX(contentView);
            int dx = 0 - startX;
            scroller.startScroll(startX, 0, dx, 0, 300);
            postInvalidate();
        } else {
            ViewCompat.setTranslationX(contentView, 0f);
            if (slideListener != null) {
                slideListener.onSlide(this, slideRange, 0f);
            }
        }
    }


    public void setOnSlideListener(OnSlideListener listener) {
        slideListener = listener;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public interface OnOpenListener {
        public void onOpen(SwipeShowButtonLayout layout);
    }

    public interface OnCloseListener {
        public void onClose(SwipeShowButtonLayout layout);
    }

    public interface OnSlideListener {
        /**
         * Callers pass slideRange as offset and the current translation as distance.
         */
        public void onSlide(SwipeShowButtonLayout layout, float offset, float distance);
    }

    /**
     * DRAGGING lasts from catching a drag until release; the others are set by setOpen and
     * setClose.
     */
    public enum State {
        DRAGGING, OPENED, CLOSED
    }
}
