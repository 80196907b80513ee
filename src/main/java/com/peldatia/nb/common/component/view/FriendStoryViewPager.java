/*
 * A ViewPager that ignores touch while the auto-swipe flag is set, and swallows any
 * IllegalArgumentException thrown by the pager's own touch handling.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FriendStoryViewPager extends ViewPager {
    private boolean duringAutoSwipe;

    public FriendStoryViewPager(Context context) {
        super(context);
    }

    public FriendStoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;

        // While auto-swiping, false is returned without calling super, so the pager neither
        // intercepts nor scrolls with the finger. A caught IllegalArgumentException is printed and
        // the event is treated as not intercepted.
        if (!duringAutoSwipe) {
            try {
                intercepted = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touched = false;

        // The same rule applies to handling: during auto-swipe, or after a caught exception, the
        // event is reported as unhandled.
        if (!duringAutoSwipe) {
            try {
                touched = super.onTouchEvent(ev);
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }

        return touched;
    }

    public void setDuringAutoSwipe(boolean duringAutoSwipe) {
        this.duringAutoSwipe = duringAutoSwipe;
    }
}
