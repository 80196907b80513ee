/*
 * A FrameLayout that, after setDisableTouch(true), intercepts every touch so its children receive
 * none; with the flag false, interception is left to FrameLayout.
 */
package com.peldatia.nb.common.component.view.decoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CommandToolsParent extends FrameLayout {
    private boolean disableTouch = false;

    public CommandToolsParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes over the gesture: children get ACTION_CANCEL and later events go to
        // this view's onTouchEvent.
        if (disableTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setDisableTouch(boolean disableTouch) {
        this.disableTouch = disableTouch;
    }
}
