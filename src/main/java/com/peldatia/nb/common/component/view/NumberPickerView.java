/*
 * A vertically scrolling picker that builds one TextView per integer from minValue to maxValue,
 * plus an optional image item, and treats whichever child sits at the vertical centre as the
 * selection. onMeasure rebuilds the children when flagged and sizes each to a fifth of the padded
 * height. onLayout stacks them between two empty item slots and jumps to currentValue. Drags call
 * scrollBy directly; a release either flings on one Scroller or snaps to an item on another, and
 * computeScroll advances both. Every scroll change restyles items by their distance from the
 * centre, and listeners hear scroll-state changes and tap selections.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

@SuppressWarnings("SuspiciousNameCombination")
public class NumberPickerView extends ViewGroup {
    private static final String TAG = NumberPickerView.class.getSimpleName();
    /**
     * One density-independent pixel converted to pixels, computed once when the class loads; it is
     * the largest sideways shift given to items near the centre.
     */
    private static final float unitDp = ScreenUtil.dipToPixels(1f);
    /**
     * Obtained lazily on the first touch event and recycled on ACTION_UP or ACTION_CANCEL.
     */
    VelocityTracker velocityTracker;
    /**
     * Selected value: minValue..maxValue for a number item, 0 when the indicator item is centred.
     */
    private int currentValue;
    private long downTime;
    private float downTouchY;
    /**
     * One of the OnScrollListener constants; changed only through setScrollState, so each real
     * transition is reported once.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Height of one item, rewritten during every measure as a fifth of the padded height.
     */
    private int itemHeight;
    private int minValue = 1;
    private int maxValue = 5;
    private float textSize = 53f;
    private int textColor;
    private Drawable indicatorDrawable;
    private int indicatorWidth;
    private int indicatorHeight;
    /**
     * Set by the setters so the next onMeasure recreates the children; childrenRebuilt then makes
     * the next onLayout place them even when the bounds did not change.
     */
    private boolean needsRebuild = true;
    private boolean childrenRebuilt;
    private boolean hasIndicator;
    /**
     * flingScroller drives flings and smoothScroller drives snap animations toward one item;
     * computeScroll serves the fling first while it runs.
     */
    private Scroller flingScroller, smoothScroller;
    private float lastTouchY;
    /**
     * Scroller Y applied in the previous computeScroll frame; 0 marks a new scroll whose first
     * frame is seeded from the scroller's start Y.
     */
    private int lastFlingY;
    /**
     * Laid-out height including two empty item slots above and below the items; it is the scroll
     * range and so the upper clamp in scrollTo.
     */
    private int contentHeight;
    private ImageView indicatorView;
    OnSelectedListener onSelectedListener;
    private OnScrollListener onScrollListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        super.setWillNotDraw(false);

        // Attributes are read by index in the NumberPickerView styleable: 0 text colour, 1 text
        // size, 2 indicator drawable, 3 and 4 its width and height, 5 and 6 the value range, 7
        // whether the indicator item is added.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberPickerView, 0, 0);

        textSize = typedArray.getDimension(1, 53f);
        textColor = typedArray.getColor(0, Color.WHITE);
        indicatorDrawable = typedArray.getDrawable(2);
        // The defaults read the indicator drawable's intrinsic size, so the view expects the
        // drawable attribute to be present.
        indicatorWidth = typedArray
                .getDimensionPixelSize(3, indicatorDrawable.getIntrinsicWidth());
        indicatorHeight = typedArray
                .getDimensionPixelSize(4, indicatorDrawable.getIntrinsicHeight());
        minValue = typedArray.getInteger(5, 1);
        maxValue = typedArray.getInteger(6, 1);
        hasIndicator = typedArray.getBoolean(7, false);
        // Starts on the first value; onLayout scrolls to it once children exist.
        currentValue = minValue;
        typedArray.recycle();

        // The fling scroller has flywheel enabled, so a new fling adds to the speed of one still
        // running; the snap scroller eases out with a 2.5 decelerate factor.
        flingScroller = new Scroller(getContext(), null, true);
        smoothScroller = new Scroller(getContext(), new DecelerateInterpolator(2.5f));
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // A fifth of the system's maximum fling velocity, which caps how far one fling can travel.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 5;
    }

    /**
     * Resolves a preferred size against a spec: EXACTLY takes the spec size, AT_MOST the smaller
     * of the two (preferred 500 against AT_MOST 300 gives 300), UNSPECIFIED keeps the preferred
     * size.
     */
    private int measureDimension(int measureSpec, int size) {
        final int mode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        int result = size;

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * 글자 사이에 가로 배율(ScaleXSpan)이 적용된 공백을 넣어 자간을 조절한 문자 만들기
     *
     * @param text String text to be scaled
     */
    public static Spannable createScaledText(CharSequence text, float scaleX) {
        if (text == null) {
            return null;
        } else if (text.length() < 2) { // 문자가 1개 이하의 경우 변환하지 않음
            return (text instanceof Spannable) ? (Spannable) text : new SpannableString(text);
        }

        SpannableStringBuilder spanText;

        // A SpannableStringBuilder argument is edited in place and returned; any other text is
        // copied first.
        if (text instanceof SpannableStringBuilder) {
            spanText = (SpannableStringBuilder) text;
        } else {
            spanText = new SpannableStringBuilder(text);
        }

        // Walking from the end keeps the lower indices valid while inserting: for "123" a no-break
        // space goes in at 2 and then at 1, giving digit, space, digit, space, digit, with each
        // space carrying the scaleX span.
        for (int i = text.length() - 1; i >= 1; i--) {
            spanText.insert(i, "\u00A0");
            spanText.setSpan(new ScaleXSpan(scaleX), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanText;
    }

    /**
     * Does nothing unless needsRebuild is set. For a range 1..5 it creates five TextViews at child
     * indices 0..4, so index + minValue maps back to the value; the optional indicator ImageView
     * is appended after them.
     */
    private void rebuildViews() {
        if (!needsRebuild) {
            return;
        }
        removeAllViews();

        final int itemCount = maxValue - minValue + 1;
        for (int i = 0; i < itemCount; i++) {
            TextView textView = new TextView(getContext());
            // Each label gets -0.5 as the horizontal scale of its inserted spaces.
            textView.setText(createScaledText(Integer.toString(minValue + i), -.5f));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);
            // Padding follows the text size: at 53 px text this is 1 px left and 5 px bottom after
            // int truncation.
            textView.setPadding((int) (textView.getTextSize() / 40), 0, 0, (int) (textView.getTextSize() / 10));
            addView(textView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (hasIndicator) {
            indicatorView = new ImageView(getContext());
            indicatorView.setImageResource(R.drawable.number_picker_view);
            indicatorView.setScaleType(ImageView.ScaleType.CENTER);
            indicatorView.setPadding((int) ScreenUtil.dipToPixels(4f), 0, 0, (int) ScreenUtil.dipToPixels(12f));
            addView(indicatorView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        childrenRebuilt = true;
        needsRebuild = false;
    }

    private void setScrollState(int scrollState) {
        if (this.scrollState == scrollState) {
            return;
        }
        this.scrollState = scrollState;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(this, scrollState);
        }
    }

    /**
     * The drawable is centred on the visible centre with the scroll offset included, so it stays
     * fixed over the selection while content moves; dispatchDraw calls this after the children, so
     * it is drawn on top.
     */
    private void drawIndicator(Canvas canvas) {
        if (indicatorDrawable == null) {
            return;
        }

        final int centerX = getCenterX();
        final int centerY = getCenterY();
        final int width = indicatorWidth;
        final int height = indicatorHeight;
        final int left = centerX - width / 2;
        final int right = centerX + width / 2;
        final int top = centerY - height / 2;
        final int bottom = centerY + height / 2;

        indicatorDrawable.setBounds(
                left,
                top,
                right,
                bottom);

        indicatorDrawable.draw(canvas);
    }

    /**
     * Only the end of a fling leads to a snap; a finished snap on smoothScroller ends here, which
     * keeps the two animations from chaining forever.
     */
    private void onScrollerFinished(Scroller scroller) {
        if (scroller == flingScroller) {
            selectCenterView();
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Animates over 800 ms to put the view's centre at the visible centre. With the view centre at
     * 300 and the visible centre at 250, dY is -50; computeScroll applies lastFlingY minus currY,
     * so scrollY rises by 50 in total. Returns false for a null view.
     */
    private boolean scrollToView(View view) {
        if (view == null) {
            return false;
        }

        final int centerY = view.getTop() + view.getHeight() / 2;
        final int dY = getCenterY() - centerY;
        lastFlingY = 0;
        smoothScroller.startScroll(0, 0, 0, dY, 800);
        invalidate();
        return true;
    }

    private int getValueForView(View view) {
        // The indicator item stands for value 0; number items map to child index + minValue.
        if (indicatorView == view) {
            return 0;
        }

        return indexOfChild(view) + minValue;
    }

    /**
     * Only flags and requests work; the children are recreated in the next onMeasure and placed in
     * the following onLayout.
     */
    private void invalidateViews() {
        needsRebuild = true;
        requestLayout();
        invalidate();
        updateItemStyles();
    }

    /**
     * A positive velocity (finger moving down) flings upward from 0, and a negative one starts at
     * Integer.MAX_VALUE so the value has room to fall. computeScroll applies the frame difference
     * reversed, so a downward fling lowers scrollY and the content follows the finger.
     */
    private void startFling(int yVelocity) {
        lastFlingY = 0;
        if (yVelocity > 0) {
            flingScroller.fling(0, 0, 0, yVelocity, 0, 0, 0, Integer.MAX_VALUE);
        } else {
            flingScroller.fling(0, Integer.MAX_VALUE, 0, yVelocity, 0, 0, 0, Integer.MAX_VALUE);
        }
        invalidate();
    }

    /**
     * Takes view-local coordinates with no scroll offset, because the indicator is drawn fixed at
     * the visible centre; points on the edge count as outside.
     */
    private boolean isPointInIndicator(float x, float y) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int halfWidth = indicatorWidth / 2;
        int halfHeight = indicatorHeight / 2;
        return centerX - halfWidth < x && centerX + halfWidth > x && centerY - halfHeight < y && centerY + halfHeight > y;
    }

    /**
     * Both centres add the scroll offset, giving positions in content coordinates, the same space
     * the children are laid out in.
     */
    private int getCenterX() {
        return getScrollX() + getWidth() / 2;
    }

    private int getCenterY() {
        return getScrollY() + getHeight() / 2;
    }

    /**
     * Expects content coordinates and includes each child's translation, so hits match the shifted
     * items. Children are tested from last to first, so the indicator, added last, wins any
     * overlap. Returns null when no child contains the point.
     */
    public View findChildAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final float translationX = ViewCompat.getTranslationX(child);
            final float translationY = ViewCompat.getTranslationY(child);
            if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX && y >= child.getTop() + translationY
                    && y <= child.getBottom() + translationY) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void computeScroll() {
        // Called during drawing; the fling scroller is advanced when running, otherwise the snap
        // scroller, otherwise nothing happens.
        Scroller scroller = flingScroller;
        if (scroller.isFinished()) {
            scroller = smoothScroller;
            if (scroller.isFinished()) {
                return;
            }
        }
        scroller.computeScrollOffset();
        final int y = scroller.getCurrY();

        // Seeding from the start Y keeps the first delta small, rather than a jump from 0 to
        // Integer.MAX_VALUE on a negative fling.
        if (lastFlingY == 0) {
            lastFlingY = scroller.getStartY();
        }

        scrollBy(0, lastFlingY - y);
        lastFlingY = y;

        if (scroller.isFinished()) {
            onScrollerFinished(scroller);
        } else {
            // Keeps frames coming until the scroller finishes.
            invalidate();
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawIndicator(canvas);
    }

    /**
     * Reading the value snaps to whatever child is under the centre first, which also starts a
     * snap animation.
     */
    public int getCurrentValue() {
        selectCenterView();
        return currentValue;
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final int parentWidthMode = MeasureSpec.getMode(parentWidthMeasureSpec);
        final int parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec);

        MeasureSpec.getMode(parentHeightMeasureSpec);
        final int parentHeight = MeasureSpec.getSize(parentHeightMeasureSpec);

        final int widthUsed = parentWidth - getPaddingLeft() - getPaddingRight();
        final int heightUsed = (parentHeight - getPaddingTop() - getPaddingBottom()) / 5;
        itemHeight = heightUsed;
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int childWidthMeasureSpec =
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(widthUsed, parentWidthMode), lp.leftMargin + lp.rightMargin,
                        lp.width);
        final int childHeightMeasureSpec =
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(heightUsed, parentHeightMeasureSpec), lp.topMargin + lp.bottomMargin,
                        heightUsed);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = downTouchY = event.getY();
                downTime = event.getEventTime();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (!flingScroller.isFinished()) {
                    flingScroller.forceFinished(true);
                    smoothScroller.forceFinished(true);
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                } else if (!smoothScroller.isFinished()) {
                    flingScroller.forceFinished(true);
                    smoothScroller.forceFinished(true);
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed only when this view's bounds change or the children were rebuilt.
        if (!changed && !childrenRebuilt) {
            return;
        }
        childrenRebuilt = false;

        final int childCount = getChildCount();
        final int top = getPaddingTop();
        final int left = getPaddingLeft();

        // The first item starts two item heights below the top padding, so the first and last
        // values can reach the centre. With itemHeight 100, no padding and five items, they occupy
        // 200..700 and contentHeight is 900.
        int childTop = top + 2 * itemHeight;
        int childLeft = left;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final int childRight = childLeft + child.getMeasuredWidth();
            final int childBottom = childTop + child.getMeasuredHeight();
            child.layout(childLeft, childTop, childRight, childBottom);

            childTop = childBottom;
        }
        contentHeight = childTop + 2 * itemHeight;

        updateItemStyles();
        // Jumps to the stored value without animation, once the children have positions.
        scrollToValue(currentValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The rebuild happens here so the new children are measured in the same pass.
        rebuildViews();

        final int childCount = getChildCount();
        int childHeight = 0;
        // Preferred width is the widest child, but never less than the indicator width; preferred
        // height is the sum of the children's heights, each plus the padding.
        int childWidth = indicatorWidth;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final int cWidth = child.getMeasuredWidth();
            final int cHeight = child.getMeasuredHeight();
            childWidth = Math.max(childWidth, cWidth);
            childHeight += cHeight;
        }
        int preferredHeight = childHeight + getPaddingTop() + getPaddingBottom();
        int preferredWidth = childWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(measureDimension(widthMeasureSpec, preferredWidth), measureDimension(heightMeasureSpec, preferredHeight));
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on every scroll change, including each scroller frame, so fading and weight track
        // the motion.
        updateItemStyles();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int initialVelocityY = (int) velocityTracker.getYVelocity();

                if (Math.abs(initialVelocityY) > minFlingVelocity) {
                    startFling(initialVelocityY);
                    setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                } else {
                    // A tap needs at most touchSlop of movement from the down point and less than
                    // the system tap timeout.
                    final int deltaY = (int) Math.abs((int) event.getY() - downTouchY);
                    final long deltaTime = event.getEventTime() - downTime;
                    if (deltaY <= touchSlop && deltaTime < ViewConfiguration.getTapTimeout()) {
                        final float touchX = event.getX();
                        final float touchY = event.getY();
                        if (isPointInIndicator(touchX, touchY)) {
                            selectCenterView();
                            notifySelected();
                        } else {
                            // Touch coordinates are view-local, so the scroll offset is added to
                            // reach the content coordinates findChildAt expects.
                            final View view = findChildAt(touchX + getScrollX(), touchY + getScrollY());
                            if (view == null) {
                                selectCenterView();
                                notifySelected();
                            } else {
                                scrollToView(view);
                            }
                        }
                    } else {
                        selectCenterView();
                    }
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }

                this.velocityTracker.recycle();
                this.velocityTracker = null;
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                selectCenterView();
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                final float currentTouchY = event.getY();
                // Scrolling starts only after the finger moves beyond touchSlop from the down
                // point; the event that crosses the slop only changes the state, and later moves
                // scroll by the change since the previous event.
                if (scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if ((int) Math.abs(currentTouchY - downTouchY) > touchSlop) {
                        setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                    }
                } else {
                    scrollBy(0, (int) (lastTouchY - currentTouchY));
                    invalidate();
                }

                // Updated before the slop is crossed too, so the first real scroll step measures
                // from the previous event rather than the down point.
                lastTouchY = currentTouchY;
                return true;
            }
        }
        return true;
    }

    /**
     * Value 0 selects the indicator, any other value the child at value - minValue (min 1, value 3
     * gives child 2). A value with no such child updates currentValue but leaves the position
     * unchanged. The jump is immediate.
     */
    private void scrollToValue(int value) {
        currentValue = value;
        View view;
        if (value == 0) {
            view = indicatorView;
        } else {
            view = getChildAt(value - minValue);
        }
        if (view == null) {
            return;
        }
        final int viewCenterY = view.getTop() + view.getHeight() / 2;
        scrollTo(0, viewCenterY - getHeight() / 2);
    }

    @Override
    public void scrollTo(int x, int y) {
        y = y < 0 ? 0 : y;
        final int maxScroll = computeVerticalScrollRange() - getHeight();
        y = y > maxScroll ? maxScroll : y;
        super.scrollTo(x, y);
    }

    /**
     * Reached only from taps in onTouchEvent; flings and drags end without a selection callback.
     */
    private void notifySelected() {
        if (onSelectedListener != null) {
            onSelectedListener.onValueSelected(currentValue);
        }
    }

    /**
     * The range setters rebuild the children on the next measure; currentValue is left as it was.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidateViews();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidateViews();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidateViews();
    }

    /**
     * Moves to the value at once, without animation.
     */
    public void setValue(int currentValue) {
        this.currentValue = currentValue;
        scrollToValue(currentValue);
    }

    /**
     * Alpha falls linearly from 1 at the centre to 0 at half the view height: in a 500 px view, an
     * item 125 px off has factor 0.5 and alpha 0.5. Items closer than one itemHeight shift
     * sideways by up to -1 dp (distance 0 gives -unitDp, half an item gives -0.5 dp). Within 0.15
     * of half the height, text turns bold and the indicator swaps images.
     */
    private void updateItemStyles() {
        final int centerX = getCenterX();
        final int centerY = getCenterY();
        final int maxDistance = getHeight() / 2;

        final int itemCount = getChildCount();

        for (int i = 0; i < itemCount; i++) {
            final View view = getChildAt(i);
            final int itemY = view.getTop() + (view.getHeight() / 2);
            final int distance = Math.abs(itemY - centerY);
            final float factor = ((float) distance) / maxDistance;
            final float bottomFactor = 1f - factor;
            final float alpha = bottomFactor < 0 ? 0 : (bottomFactor > 1 ? 1 : bottomFactor);
            view.setAlpha(alpha);
            float translationY;

            if (distance < itemHeight) {
                translationY = ((float) (distance - itemHeight)) / itemHeight * unitDp;
            } else {
                translationY = 0;
            }

            view.setTranslationX(translationY);

            if (view != indicatorView) {
                ((TextView) view).setTypeface(null, factor < .15f ? Typeface.BOLD : Typeface.NORMAL);
            } else {
                indicatorView.setImageResource(factor < .15f ? R.drawable.number_picker_view : R.drawable.number_picker_view_4aa);
            }
        }
    }

    /**
     * Finds the child under the content centre, records its value and starts a snap to it; returns
     * false when nothing is there.
     */
    private boolean selectCenterView() {
        View view = findChildAt(getCenterX(), getCenterY());
        currentValue = getValueForView(view);
        return scrollToView(view);
    }

    public interface OnSelectedListener {
        /**
         * Receives the picked value, 0 when the indicator item was chosen.
         */
        void onValueSelected(int val);
    }

    public interface OnScrollListener {
        /**
         * Values passed to onScrollStateChanged and held in scrollState.
         */
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(NumberPickerView picker, int scrollState);
    }
}
