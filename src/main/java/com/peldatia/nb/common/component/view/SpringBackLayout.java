/*
 * Lets the user pull its content down with a vertical drag, then springs it back when the finger
 * lifts. The touch handlers decide whether a gesture is a vertical drag past the touch slop. While
 * dragging, every child except the SpringBackLayoutTopLayout moves by half the finger movement,
 * and the top layout scales from its top edge in step. On up or cancel, a SpringAnimation brings
 * the content back to zero translation and calls the same translate and scale helpers on each
 * frame. The intercept and touch handlers share the drag flags and coordinates, and neither reacts
 * while the spring runs.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.peldatia.nb.common.component.ItemTouchHelper;
import com.peldatia.nb.common.util.MLog;

import rx.functions.Func1;

/**
 * 스프링백 효과를 내기 위한 레이아웃.
 */
public class SpringBackLayout extends FrameLayout {

    /**
     * Minimum vertical travel, in pixels for this screen, before a gesture counts as a drag.
     */
    private int touchSlop;
    /**
     * Set on ACTION_DOWN when the touch lands on a content child; isDragging becomes true only
     * after the slop test, and up or cancel resets both.
     */
    private boolean canDrag = false;
    private boolean isDragging = false;

    /**
     * The down point is used for the slop test, and lastY gives the per-move delta applied to the
     * content.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    /**
     * Kept so a new spring-back can cancel the running one, and so the touch handlers can skip
     * events while it runs.
     */
    private SpringAnimation springAnimation;

    public SpringBackLayout(Context context) {
        this(context, null);
    }

    public SpringBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Being clickable makes super.onTouchEvent return true, so the layout keeps receiving the
        // move and up events of a gesture it handles.
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    public SpringBackLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    /**
     * Returns the first child in child order for which the filter returns true, or null if none
     * does.
     */
    private View findChild(Func1<View, Boolean> filter) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (filter.call(view)) {
                return view;
            }
        }

        return null;
    }

    /**
     * Adds moveY to the first content child's current translation and clamps the sum at zero, so
     * content can be pulled down but never above its rest position. Example: translation 10 and
     * moveY -30 give -20, which is clamped to 0.
     */
    private void moveContent(float moveY) {
        View view = findChild(child ->
                !(child instanceof SpringBackLayoutTopLayout)
        );

        float currentY = ViewCompat.getTranslationY(view);

        currentY += moveY;
        moveY = 0;
        if (currentY < 0) { // 0보다 위로는 올라가지 않도록 막는다.
            moveY = 0;
        } else {
            moveY = currentY;
        }

        // The clamped absolute position goes to every content child and to the top layout scale,
        // which keeps them in step.
        translateChildren(moveY);
        scaleTopLayout(moveY);
    }

    private boolean isSpringAnimating() {
        return springAnimation != null && springAnimation.isRunning();
    }

    private boolean isTouchOnChild(float x, float y) {

        View view = ItemTouchHelper.findViewUnder(this, null, x, y, child ->
                !(child instanceof SpringBackLayoutTopLayout)
        );

        return view != null;
    }

    /**
     * Animates the content's translationY back to 0, and returns early when the content is already
     * at rest.
     */
    private void springBack() {
        View view = findChild(child ->
                !(child instanceof SpringBackLayoutTopLayout)
        );

        if (view == null || view.getTranslationY() == 0.0f) {
            return;
        }

        if (springAnimation != null) {
            springAnimation.cancel();
        }

        SpringForce springForce = new SpringForce();
        springForce.setFinalPosition(0);
        springForce.setStiffness(1500.0f);
        // A damping ratio of 1 makes the spring critically damped, so the content settles at 0
        // without bouncing past it.
        springForce.setDampingRatio(1.0f);

        springAnimation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y)
                .setSpring(springForce)
                .setStartVelocity(3000.0f)
                .addUpdateListener((animation, value, velocity) -> {
                    // The animation moves only the view it was built on; this listener copies each
                    // frame's value to the other content children and rescales the top layout.
                    translateChildren(value);
                    scaleTopLayout(value);
                });
        springAnimation.start();
    }

    final void translateChildren(float moveY) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (!(view instanceof SpringBackLayoutTopLayout)) {
                ViewCompat.setTranslationY(view, moveY);
            }
        }
    }

    /**
     * Scales the top layout uniformly by (height + moveY) / height around its top centre, so it
     * grows as the content is pulled down. Example: height 200 and moveY 100 give a scale of 1.5,
     * and moveY 0 gives 1.
     */
    final void scaleTopLayout(float moveY) {
        View topLayout = findChild(child ->
                (child instanceof SpringBackLayoutTopLayout)
        );
        if (topLayout != null) {

            moveY = moveY + topLayout.getHeight();
            topLayout.setPivotX(topLayout.getWidth() / 2);
            topLayout.setPivotY(0.0f);

            float scaleY = moveY / topLayout.getHeight();
            topLayout.setScaleX(scaleY);
            topLayout.setScaleY(scaleY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // No new gesture starts while the spring runs, and events pass on to the children.
        if (isSpringAnimating()) {
            return false;
        }

        MLog.logLevel1(event);

        final int action = event.getAction();

        float x = event.getX(); // 터치 이벤트가 발생한 레이어의 x 좌표
        float y = event.getY(); // 터치 이벤트가 발생한 레이어의 y 좌표

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                canDrag = isTouchOnChild(x, y);
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (canDrag && !isDragging) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);

                    // A drag starts only when vertical travel is larger than horizontal travel and
                    // also exceeds the slop; a mostly sideways gesture stays with the children.
                    if (dy > dx && dy > touchSlop) {
                        isDragging = true;
                    }
                }

                lastX = x;
                lastY = y;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                canDrag = false;
                isDragging = false;
                springBack();
                break;
            }
        }

        // Returning true once dragging takes the rest of the gesture from the children, so later
        // moves arrive in onTouchEvent.
        return canDrag && isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isSpringAnimating()) {
            return false;
        }

        MLog.logLevel1(event);
        final int action = event.getAction();

        float x = event.getX(); // 터치 이벤트가 발생한 레이어의 x 좌표
        float y = event.getY(); // 터치 이벤트가 발생한 레이어의 y 좌표

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                canDrag = isTouchOnChild(x, y);
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (canDrag && !isDragging) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);

                    if (dy > dx && dy > touchSlop) {
                        isDragging = true;
                    }
                }

                if (canDrag && isDragging) {
                    // Content moves half as far as the finger: a 40 px finger move shifts the
                    // content by 20 px.
                    float moveY = (y - lastY) * 0.5f;
                    moveContent(moveY);
                }

                lastX = x;
                lastY = y;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                canDrag = false;
                isDragging = false;
                // Releasing always calls springBack, even if no drag took place; springBack
                // returns early when nothing is translated.
                springBack();
                break;
            }
        }

        return super.onTouchEvent(event);
    }
}
