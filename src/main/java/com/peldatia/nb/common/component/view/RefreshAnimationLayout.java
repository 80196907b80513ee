/*
 * Pull-to-refresh container: while its scrollable child is already at its top, a downward drag
 * scrolls this whole layout to a negative scrollY, revealing a coloured band above the content
 * with frame-animated indicator images. Touch handling moves the scroll 1:1 with the finger.
 * Releasing past refreshThreshold enters REFRESHING: a Scroller, advanced in computeScroll, eases
 * the content back to the threshold, and the listener is called 200 ms later. A shorter pull
 * enters CANCEL and scrolls back to 0. The owner must call finishRefreshAfterDelay when its work
 * is done; that plays the finish animation and scrolls back to 0, ending in NONE. The shared state
 * field decides which touches are accepted, which scroller runs are applied, and which image
 * onScrollChanged shows.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.peldatia.snow.R;

public class RefreshAnimationLayout extends FrameLayout {
    private static final String TAG = RefreshAnimationLayout.class.getSimpleName();
    /**
     * Scroll bounds in pixels, where negative Y means the content is pulled down. maxScrollY 0
     * stops the content from scrolling up past its rest position, and minScrollY caps the pull
     * distance. Only clampScroll enforces them.
     */
    private int maxScrollY = 0;
    private int minScrollY = -300;
    /**
     * A release with scrollY below this value (a pull of more than 150 px by default) starts a
     * refresh, and the refresh scroll then settles the content back at this value.
     */
    private int refreshThreshold = -150;

    /**
     * Last touch positions, where -1 means no gesture. moveY is the reference point for the next
     * drag step in onTouchEvent.
     */
    private float moveX = -1;
    private float moveY = -1;
    private float downX = -1;
    private float downY = -1;

    private OnRefreshListener refreshListener;
    private Scroller scroller;
    private View targetView;

    private ImageView dragImage;
    private ImageView refreshImage;
    private ImageView finishImage;

    private AnimationDrawable dragAnimation;
    private AnimationDrawable refreshAnimation;
    private AnimationDrawable finishAnimation;

    /**
     * Scroller Y read at the previous computeScroll step, so each frame applies only the change
     * since then.
     */
    private int scrollStartY = 0;
    /**
     * Set just before the listener is called and read by finishRefreshAfterDelay.
     */
    private long refreshStartTime;

    /**
     * Set once onInterceptTouchEvent takes the gesture; moves in onTouchEvent are applied only
     * while it is true.
     */
    private boolean dragStarted = false;
    private boolean touchDisabled = false;

    State state = State.NONE;

    /**
     * Minimum milliseconds between the onRefresh call and the start of the finish animation.
     */
    private long minRefreshDuration = 1000;

    private Drawable background = new ColorDrawable(0xff00ffff);
    private int touchSlop;

    public RefreshAnimationLayout(Context context) {
        this(context, null);
    }

    public RefreshAnimationLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RefreshAnimationLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        // Styleable entries are read by index: 0 is the maximum pull, 1 the refresh threshold, 2
        // the band colour. Sizes are negated because pulling scrolls the layout to negative Y.
        TypedArray a = context.getTheme().obtainStyledAttributes(attr, R.styleable.RefreshAnimationLayout, 0, 0);
        minScrollY = -a.getDimensionPixelSize(0, 300);
        refreshThreshold = -a.getDimensionPixelSize(1, 150);
        background = new ColorDrawable(a.getColor(2, 0xff00ffff));
        a.recycle();

        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(getContext(), null, false);

        // All three images share this one LayoutParams object, which places them at top centre.
        // Their translation is then adjusted as the layout scrolls.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        dragImage = new ImageView(getContext());
        dragImage.setImageResource(R.drawable.refresh_animation_layout_2b5);
        dragImage.setLayoutParams(layoutParams);
        dragImage.setScaleType(ImageView.ScaleType.CENTER);
        dragImage.setBackgroundResource(R.drawable.refresh_animation_layout_5e);
        // The background resources must be animation lists, because this cast fails otherwise.
        dragAnimation = (AnimationDrawable) dragImage.getBackground();
        addView(dragImage);

        refreshImage = new ImageView(getContext());
        refreshImage.setImageResource(R.drawable.refresh_animation_layout_2b5);
        refreshImage.setLayoutParams(layoutParams);
        refreshImage.setScaleType(ImageView.ScaleType.CENTER);
        refreshImage.setBackgroundResource(R.drawable.refresh_animation_layout);
        refreshAnimation = (AnimationDrawable) refreshImage.getBackground();
        addView(refreshImage);

        finishImage = new ImageView(getContext());
        finishImage.setImageResource(R.drawable.refresh_animation_layout_2b5);
        finishImage.setLayoutParams(layoutParams);
        finishImage.setScaleType(ImageView.ScaleType.CENTER);
        finishImage.setBackgroundResource(R.drawable.refresh_animation_layout_5d);
        finishAnimation = (AnimationDrawable) finishImage.getBackground();
        addView(finishImage);

        // All images start hidden and stopped; onScrollChanged shows the right one for each state.
        resetViews();
    }

    /**
     * Applies a scroll only when the target Y lies within [minScrollY, maxScrollY]. A target
     * outside that range leaves the position unchanged and only schedules a redraw, so the step is
     * dropped rather than clamped to the edge. For example, at scrollY -290 a move to -310 stays
     * at -290.
     */
    private void clampScroll(int offsetX, int offsetY) {
        if (offsetY > this.maxScrollY) {
            this.postInvalidateOnAnimation();
        } else if (offsetY < this.minScrollY) {
            this.postInvalidateOnAnimation();
        } else {
            super.scrollTo(offsetX, offsetY);
        }
    }

    /**
     * Returns the last child that is a RecyclerView, AbsListView or ScrollView, or null if there
     * is none. The indicator images added in the constructor never match.
     */
    private View findScrollableChild() {
        View scrollableChild = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView || child instanceof ScrollView) {
                scrollableChild = child;
            }
        }
        return scrollableChild;
    }

    private void startDragging() {
        this.state = State.DRAGGING;
    }

    /**
     * Posts the listener call 200 ms later and immediately starts an 800 ms scroll back to
     * refreshThreshold. The scroller runs from 0 to getScrollY() - refreshThreshold, and
     * computeScroll applies the negative of that progress. For example, scrollY -200 with
     * threshold -150 gives dy -50, and applying +50 in steps ends at -150.
     */
    private void startRefreshing() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshStartTime = System.currentTimeMillis();
                    refreshListener.onRefresh();
                }
            }
        }, 200);

        this.state = State.REFRESHING;
        scrollStartY = 0;
        // Stops any earlier scroller run so its remaining frames don't mix with this one.
        scroller.forceFinished(true);
        scroller.startScroll(0, 0, 0, getScrollY() - this.refreshThreshold, 800);
        this.postInvalidateOnAnimation();
    }

    /**
     * Scrolls from the current position back to 0 over 400 ms; for example, scrollY -150 gives dy
     * -150, which computeScroll fully undoes. When the scroll ends, computeScroll returns the
     * state to NONE.
     */
    final void startFinishing() {
        this.state = State.FINISHING;
        scrollStartY = 0;
        scroller.forceFinished(true);
        scroller.startScroll(0, 0, 0, getScrollY(), 400);
        this.postInvalidateOnAnimation();
    }

    /**
     * Performs the same return to 0 as startFinishing, but over 800 ms and with the drag image
     * shown; it runs when a drag ends without a refresh.
     */
    private void cancelRefresh() {
        this.state = State.CANCEL;
        scrollStartY = 0;
        scroller.forceFinished(true);
        scroller.startScroll(0, 0, 0, getScrollY(), 800);
        this.postInvalidateOnAnimation();
    }

    /**
     * Holds the position for 400 ms while the finish animation plays. computeScroll ignores
     * REFRESHED, so nothing moves until startFinishing runs.
     */
    final void setRefreshed() {
        this.state = State.REFRESHED;
        showFinishAnimation();
        postDelayed(() -> startFinishing(), 400);
    }

    /**
     * Translating the image by scrollY cancels the layout's own scroll offset, so the image stays
     * at the layout's visible top edge, inside the revealed band.
     */
    private void showDragAnimation() {
        this.dragImage.setVisibility(View.VISIBLE);
        this.dragAnimation.setOneShot(true);
        this.dragAnimation.start();

        this.refreshImage.setVisibility(View.INVISIBLE);
        this.refreshAnimation.stop();

        this.finishImage.setVisibility(View.INVISIBLE);
        this.finishAnimation.stop();

        int scrollY = getScrollY();
        ViewCompat.setTranslationY(this.dragImage, (float) scrollY);
    }

    /**
     * Hides and stops all three images; this runs at rest and when a scroll back to 0 ends.
     */
    private void resetViews() {
        this.dragImage.setVisibility(View.INVISIBLE);
        this.dragAnimation.stop();

        this.refreshImage.setVisibility(View.INVISIBLE);
        this.refreshAnimation.stop();

        this.finishImage.setVisibility(View.INVISIBLE);
        this.finishAnimation.stop();
    }

    private void showRefreshingAnimation() {
        this.dragImage.setVisibility(View.INVISIBLE);
        this.dragAnimation.stop();

        this.refreshImage.setVisibility(View.VISIBLE);
        ViewCompat.setTranslationY(this.refreshImage, (float) getScrollY());
        // This animation loops until another state replaces it, unlike the one-shot drag and
        // finish animations.
        this.refreshAnimation.setOneShot(false);
        this.refreshAnimation.start();

        this.finishImage.setVisibility(View.INVISIBLE);
        this.finishAnimation.stop();
    }

    private void showFinishAnimation() {
        this.dragImage.setVisibility(View.INVISIBLE);
        this.dragAnimation.stop();

        this.refreshImage.setVisibility(View.INVISIBLE);
        this.refreshAnimation.stop();

        this.finishImage.setVisibility(View.VISIBLE);
        this.finishAnimation.setOneShot(true);
        this.finishAnimation.start();
        ViewCompat.setTranslationY(this.finishImage, (float) getScrollY());
    }

    /**
     * Leaves the finish image visible and playing. Its offset from the layout's top becomes
     * minScrollY - 2 × scrollY: with the defaults, scrollY -150 places it at 0 and scrollY -75 at
     * -150, so it rises out of view twice as fast as the content returns.
     */
    private void moveFinishImage() {
        this.dragImage.setVisibility(View.INVISIBLE);
        this.dragAnimation.stop();

        this.refreshImage.setVisibility(View.INVISIBLE);
        this.refreshAnimation.stop();

        int scrollY = getScrollY();
        ViewCompat.setTranslationY(this.finishImage, (float) (minScrollY - scrollY));
    }

    /**
     * Unlike showDragAnimation, this leaves the image's translation where the drag left it, so the
     * image moves up with the content as the cancel scroll runs.
     */
    private void showCancelAnimation() {
        this.dragImage.setVisibility(View.VISIBLE);
        this.dragAnimation.setOneShot(true);
        this.dragAnimation.start();

        this.refreshImage.setVisibility(View.INVISIBLE);
        this.refreshAnimation.stop();

        this.finishImage.setVisibility(View.INVISIBLE);
        this.finishAnimation.stop();
    }

    /**
     * Reports whether targetView, the child found in onLayout, can still scroll toward its top;
     * while it can, the pull gesture is left to the child. Before API 14, a list counts as
     * scrollable if its first visible position is past 0 or its first child sits above its top
     * padding; any other view counts if its scrollY is above 0.
     */
    public boolean canScrollUp() {
        View target = targetView;
        boolean canScrollUp;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                canScrollUp = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                canScrollUp = target.getScrollY() > 0;
            }
        } else {
            canScrollUp = ViewCompat.canScrollVertically(target, -1);
        }

        return canScrollUp;
    }

    /**
     * Hides the images without stopping their animations, unlike resetViews, and leaves the state
     * unchanged.
     */
    public void hideAllImages() {
        this.dragImage.setVisibility(View.INVISIBLE);
        this.refreshImage.setVisibility(View.INVISIBLE);
        this.finishImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Call this once the refresh work is done. It delays the finish so the refreshing animation
     * shows for at least minRefreshDuration after onRefresh. For example, work done after 300 ms
     * waits 700 ms more, while work done after 1500 ms finishes at once.
     */
    public void finishRefreshAfterDelay() {
        final long durationTime = System.currentTimeMillis() - refreshStartTime;
        if (durationTime > minRefreshDuration) {
            setRefreshed();
        } else {
            postDelayed(() -> setRefreshed(), minRefreshDuration - durationTime);
        }
    }

    @Override
    public void computeScroll() {
        // Only FINISHING, CANCEL and a running REFRESHING scroll advance here. REFRESHING keeps
        // its state after its scroll ends, waiting for finishRefreshAfterDelay.
        super.computeScroll();
        Scroller scroller = this.scroller;
        switch (state) {
            case NONE:
            case DRAGGING:
            case REFRESHED:
                return;
            case FINISHING:
                if (scroller.isFinished()) {
                    state = State.NONE;
                    this.resetViews();
                    return;
                }
                break;
            case REFRESHING:
                if (scroller.isFinished()) {
                    return;
                }
                break;
            case CANCEL:
                if (scroller.isFinished()) {
                    state = State.NONE;
                    this.resetViews();
                    return;
                }
                break;
        }
        scroller.computeScrollOffset();
        int curr = scroller.getCurrY();
        // Each run starts at 0 in startScroll, so this read also gives 0, and the first step is
        // measured from 0.
        if (scrollStartY == 0) {
            scrollStartY = scroller.getStartY();
        }

        // Applies the negative of the scroller's change since the last step. For example, at
        // scrollY -200, with curr moving from 0 to -10, the new target is -190.
        int newY = scrollStartY - curr + getScrollY();
        clampScroll(0, newY);
        scrollStartY = curr;
        // Keeps frames coming until the scroller finishes and the state switch above returns.
        this.postInvalidateOnAnimation();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (background != null) {
            // The rect from scrollY to 0, in content coordinates, covers only the gap revealed
            // above the content. At rest the rect is empty, so nothing is drawn.
            background.setBounds(0, getScrollY(), getWidth(), 0);
            background.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected android.widget.FrameLayout.LayoutParams generateDefaultLayoutParams() {
        LayoutParams layoutParams = super.generateDefaultLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches are taken only in NONE or DRAGGING; during the automatic phases every touch goes
        // to the children.
        if (touchDisabled) {
            return false;
        }

        switch (state) {
            case REFRESHING:
            case REFRESHED:
            case FINISHING:
            case CANCEL:
                return false;
            default:
                switch (event.getAction()) {
                    // Records the press point but never intercepts here, so the child still
                    // receives the press.
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        moveX = -1;
                        moveY = -1;
                        dragStarted = false;
                        return false;
                    case MotionEvent.ACTION_UP:
                        downX = -1;
                        downY = -1;
                        moveX = -1;
                        moveY = -1;
                        dragStarted = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getX();
                        moveY = event.getY();

                        // Intercepts once, when the move is more vertical than horizontal,
                        // downward by more than touchSlop from the press point, and the child is
                        // already at its top. For example, with a press at y 100 and a slop of 16,
                        // it intercepts at y 117. Later events go straight to onTouchEvent.
                        float diffX = Math.abs(moveX - downX);
                        float diffY = Math.abs(moveY - downY);
                        if (diffY > diffX) {
                            if ((moveY - downY) > touchSlop && !canScrollUp() && !dragStarted) {
                                dragStarted = true;
                                return true;
                            }
                        }
                        return false;
                    default:
                        return false;

                }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The lookup repeats on each layout until a scrollable child is found; after that the
        // child is kept.
        if (targetView == null) {
            targetView = findScrollableChild();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll change, whether from a drag or from computeScroll, reselects and repositions
        // the images for the current state. REFRESHED leaves them as showFinishAnimation set them.
        switch (state) {
            case NONE:
                this.resetViews();
                break;
            case DRAGGING:
                this.showDragAnimation();
                break;
            case REFRESHING:
                this.showRefreshingAnimation();
                break;
            case FINISHING:
                this.moveFinishImage();
                break;
            case CANCEL:
                this.showCancelAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return false;
        }

        switch (state) {
            case REFRESHING:
            case REFRESHED:
            case FINISHING:
            case CANCEL:
                return false;
            default:
                switch (event.getAction()) {
                    // A release at scrollY -200 against a threshold of -150 refreshes. In NONE
                    // with no pull, cancelRefresh runs a zero-length scroll that returns straight
                    // to NONE.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing above the threshold (scrollY closer to 0), or a cancelled
                        // gesture, cancels and scrolls back.
                        if (event.getAction() == MotionEvent.ACTION_UP && getScrollY() < this.refreshThreshold) {
                            this.startRefreshing();
                        } else {
                            this.cancelRefresh();
                        }
                        downX = -1;
                        downY = -1;
                        moveX = -1;
                        moveY = -1;
                        dragStarted = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (dragStarted) {
                            startDragging();
                            // Moves the content 1:1 with the finger, measured from the previous
                            // move point. For example, moveY 200, a new y of 230 and scrollY -40
                            // give -70.
                            int newY = (int) (moveY - event.getY() + getScrollY());
                            clampScroll(0, newY);
                            // These update even when clampScroll refused the target, so motion
                            // past a bound is lost rather than built up.
                            moveX = event.getX();
                            moveY = event.getY();
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setRefreshBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Blocks both intercepting and handling touches, in every state.
     */
    public void setTouchDisable(boolean disable) {
        touchDisabled = disable;
    }

    /**
     * Cycle: NONE → DRAGGING on a drag, then either REFRESHING → REFRESHED → FINISHING or CANCEL,
     * each ending in NONE when its scroll completes.
     */
    static enum State {
        NONE, DRAGGING, REFRESHING, REFRESHED, FINISHING, CANCEL
    }

    /**
     * Called on the view's handler thread 200 ms after a qualifying release. The owner must later
     * call finishRefreshAfterDelay, or the layout stays at the threshold in REFRESHING.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
