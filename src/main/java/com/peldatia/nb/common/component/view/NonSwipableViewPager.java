/*
 * A ViewPager whose swiping a callback can turn off, with no callback meaning swiping is allowed.
 * When canSwipe returns false, the pager does not intercept or handle touches, and it drops left
 * and right D-pad keys before they reach ViewPager. A disabled pager takes no touch events at all.
 * IllegalArgumentException thrown by ViewPager's touch handling is printed and treated as an
 * unhandled event.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class NonSwipableViewPager extends ViewPager {

    public interface NonSwipableViewPagerCallback {
        public boolean canSwipe(NonSwipableViewPager viewPager);
    }

    private NonSwipableViewPagerCallback callback;

    public NonSwipableViewPager(Context context) {
        super(context);
    }

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNonSwipableViewPagerCallback(NonSwipableViewPagerCallback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Only visible views are treated as scrollable
        boolean superResult = super.canScroll(v, checkV, dx, x, y);

        return superResult && (v.getVisibility() == View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swipeable이 undefined 한 경우는 허용하도록 함
        if (callback != null && !callback.canSwipe(this)) {
            // Only the left and right keys are blocked; other keys still go to ViewPager.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled, false is returned without dispatching, so neither the pager nor its pages
        // see the touch.
        return this.isEnabled() ? super.dispatchTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves the touch to the page's own children.
        if (callback != null && !callback.canSwipe(this)) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the touch here makes the pager ignore drags even when no child consumes them.
        if (callback != null && !callback.canSwipe(this)) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return false;

    }
}
