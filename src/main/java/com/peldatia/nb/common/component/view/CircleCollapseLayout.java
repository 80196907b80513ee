/*
 * Clips its content to a circle that shrinks as the user drags down and grows back on an upward
 * drag, tinting the area more strongly as it shrinks. On release, a mostly vertical downward
 * fling, or a slower release with the radius under a quarter of the height, animates the radius to
 * 0 and notifies the collapse listener; other releases animate back to full size.
 * onInterceptTouchEvent takes over vertical drags and horizontal drags away from a ViewPager, and
 * onTouchEvent turns each vertical move into a radius change. All sizes come from the height in
 * onLayout, and the two animators are kept so they never overlap.
 */
package com.peldatia.nb.common.component.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.peldatia.nb.common.component.ItemTouchHelper;

/**
 * 
 * 1. 클래스 개요 :
 * 세로 드래그에 따라 원형으로 잘려 줄어들며, 충분히 줄어들면 접힘을 알린다.
 *
 */
public class CircleCollapseLayout extends FrameLayout {
    
    private OnCollapseListener collapseListener;
    /**
     * A quarter of the height; slower releases below this radius collapse.
     */
    private int collapseThreshold;
    
    /**
     * Equal to expandedRadius means the content is drawn without clipping or tint.
     */
    private int currentRadius;
    /**
     * Five thirds of the height: 1000px for a 600px tall view.
     */
    private int expandedRadius;
    /**
     * Floor for the radius while dragging, a tenth of the height.
     */
    private int minRadius;
    
    /**
     * Each animator field is non-null only while its animation runs, which lets the start methods
     * refuse to overlap them.
     */
    private ValueAnimator collapseAnimator;
    private ValueAnimator restoreAnimator;
    
    private Path clipPath = new Path();
    private Paint fillPaint = new Paint();
    
    private boolean dragging = false;
    
    private int downX;
    private int downY;
    /**
     * The last touch point serves both as the circle's centre and as the previous position for the
     * next move's delta.
     */
    private int centerX;
    private int centerY;
    
    private int touchMoves = 0;
    
    /**
     * Obtained lazily per gesture and recycled when the gesture ends.
     */
    private VelocityTracker velocityTracker;
    
    private int maxFlingVelocity;
    private int touchSlop;
    
    public CircleCollapseLayout(Context context) {
        this(context, null);
    }
    
    public CircleCollapseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CircleCollapseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#52cafb"));
        
        initConfiguration();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleCollapseLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#52cafb"));
        initConfiguration();
    }

    private void endTouch() {
        recycleVelocityTracker();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
    
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Clears an existing tracker rather than obtaining a new one, so the previous gesture's motion
     * does not affect the new one.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void initConfiguration() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // Both values are scaled for the screen density.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }
    
    private void startRestoreAnimation() {
        synchronized (this) {
            // Does nothing while either animation is running, so a restore never replaces a
            // collapse in progress.
            if (currentRadius < 0 || restoreAnimator != null || collapseAnimator != null) {
                return;
            }
            // Animates from the current radius back to full size over 300ms.
            restoreAnimator = ValueAnimator.ofInt(currentRadius, expandedRadius);
            restoreAnimator.setDuration(300);
            restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentRadius = (Integer)animation.getAnimatedValue();
                    if (currentRadius == expandedRadius) {
                        // The field is cleared on the final frame, which lets later restores or
                        // collapses start.
                        restoreAnimator = null;
                    }
                    postInvalidateOnAnimation();
                }
            });
            restoreAnimator.start();
        }
    }
    
    /**
     * Asks ItemTouchHelper.findViewUnder for a view under (x, y), with a filter that accepts only
     * ViewPager instances; onInterceptTouchEvent treats null as no pager at that point.
     */
    public View findViewPagerAt(int x, int y) {
        return ItemTouchHelper.findViewUnder(this, null, x, y, new ItemTouchHelper.OnFindViewListener() {
            @Override
            public boolean isTarget(View v) {
                return v instanceof ViewPager;
            }
        });
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isAnimating() {
        return collapseAnimator != null || restoreAnimator != null;
    }
    
    public void startCollapseAnimation() {
        synchronized (this) {
            if (collapseAnimator != null) {
                return;
            }
            // A running restore is cancelled so the collapse takes over from the current radius.
            if (restoreAnimator != null) {
                restoreAnimator.cancel();
                restoreAnimator = null;
            }
            // Starts from the current radius, or from full size if the radius is already 0 or
            // less, and always ends at 0.
            collapseAnimator = ValueAnimator.ofInt(currentRadius > 0 ? currentRadius : expandedRadius, 0);
            collapseAnimator.setDuration(300);
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentRadius = (Integer)animation.getAnimatedValue();
                    if (currentRadius > 0) {
                        postInvalidateOnAnimation();
                    } else {
                        if (collapseListener != null) {
                            collapseListener.onCollapse(CircleCollapseLayout.this);
                        }
                        collapseAnimator = null;
                    }
                }
            });
            collapseAnimator.start();
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // At full size, drawing skips the clip and tint entirely.
        if (currentRadius == expandedRadius) {
            super.dispatchDraw(canvas);
        } else {
            clipPath.reset();
            // A centre coordinate of 0 falls back to the middle of the view.
            float cx = centerX > 0 ? centerX : getWidth() / 2;
            float cy = centerY > 0 ? centerY : getHeight() / 2;
            clipPath.addCircle(cx, cy, currentRadius, Path.Direction.CCW);
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
            super.dispatchDraw(canvas);
            // The tint deepens as the circle shrinks: radius 500 of 1000 gives alpha 127.
            float alpha = 255f * (1f - ((float)currentRadius / (float)expandedRadius));
            fillPaint.setAlpha((int)alpha);
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int x = (int)ev.getX();
        final int y = (int)ev.getY();
        
        // Gestures with two or more pointers are never intercepted.
        if (ev.getPointerCount() >= 2) {
            return false;
        }

        boolean intercept = false;
        
        ensureVelocityTracker();
        switch(action) {
            case MotionEvent.ACTION_DOWN:                
                // A new gesture starts with a cleared tracker and the touch point as both origin
                // and centre.
                resetVelocityTracker();
                centerX = downX = x;
                centerY = downY = y;
                touchMoves = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.abs(x - downX);
                int dy = Math.abs(y - downY);
                // Vertical movement beyond the slop intercepts; horizontal movement beyond it also
                // marks a drag, unless a ViewPager lies under the finger so that the pager keeps
                // its swipes.
                intercept = dy > touchSlop;
                if (dx > touchSlop && findViewPagerAt(x, y) == null) {
                    dragging = true;
                    intercept = true;
                }
                // Updating the centre here makes onTouchEvent's first delta start from the last
                // intercepted position.
                centerX = x;
                centerY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Covers gestures that a child kept, so the circle still returns to full size when
                // they end.
                startRestoreAnimation();
                endTouch();
                dragging = false;
                break;
        }
        
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return intercept;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A 600px height gives expandedRadius 1000, minRadius 60 and collapseThreshold 150; every
        // layout pass also resets the circle to full size.
        expandedRadius = getHeight() * 5 / 3;
        currentRadius = expandedRadius; 
        minRadius = getHeight() / 10;
        collapseThreshold = getHeight() / 4;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int x = (int)ev.getX();
        final int y = (int)ev.getY();

        if (ev.getPointerCount() >= 2) {
            return false;
        }

        boolean consumed = false;

        ensureVelocityTracker();
        switch(action) {
            case MotionEvent.ACTION_UP:
                // Measures velocity in pixels per second, capped at the system maximum fling
                // speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xVelocity= velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // Vertical flings decide by direction: positive y velocity, downward, collapses
                // and upward restores; otherwise the radius is compared with the threshold.
                if (Math.abs(yVelocity) > Math.abs(xVelocity)) { // fling down or up
                    if (yVelocity > 0) {
                        startCollapseAnimation();
                    } else {
                        startRestoreAnimation();
                    }
                } else {
                    if (currentRadius < collapseThreshold) {
                        startCollapseAnimation();
                    } else {
                        startRestoreAnimation();
                    }
                } 
                endTouch();
                dragging = false;
                consumed = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always restores, without checking velocity or radius.
                startRestoreAnimation();
                endTouch();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Four pixels of radius per pixel of travel: moving down 10px shrinks the circle
                // by 40px, moving up grows it, and the result is clamped between minRadius and
                // expandedRadius.
                currentRadius -= (y - centerY)  * 4;
                if (currentRadius < minRadius) {
                    currentRadius = minRadius;
                }
                if (currentRadius > expandedRadius) {
                    currentRadius = expandedRadius;
                }
                postInvalidateOnAnimation();
                centerX = x;
                centerY = y;
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        // Only ACTION_UP reports the event as consumed.
        return consumed;
    }

    public void setOnCollapseListener(OnCollapseListener listener) {
        collapseListener = listener; 
    }
    
    public interface OnCollapseListener {
        public void onCollapse(CircleCollapseLayout collapsedLayout);
    }
    
    public void setTouchSlop(int touchSlop) {
        // Replaces the system touch slop that onInterceptTouchEvent compares drags against.
        this.touchSlop = touchSlop;
    }
}
