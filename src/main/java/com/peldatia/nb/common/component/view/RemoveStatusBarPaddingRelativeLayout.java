/*
 * A relative layout that zeroes a top system-window inset equal to the status bar height when it
 * fits system windows, leaving the left, right and bottom insets for normal padding. The same rule
 * is applied on both inset paths, the WindowInsets dispatch and the older Rect-based
 * fitSystemWindows.
 */
package com.peldatia.nb.common.component.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.peldatia.nb.common.util.ScreenUtil;

public class RemoveStatusBarPaddingRelativeLayout extends RelativeLayout {

    public RemoveStatusBarPaddingRelativeLayout(Context context) {
        super(context);
    }

    public RemoveStatusBarPaddingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoveStatusBarPaddingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RemoveStatusBarPaddingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // WindowInsets can't be changed in place, so a copy with top 0 is passed on, keeping the
        // other three sides as they were.
        if (insets.hasSystemWindowInsets() && this.getFitsSystemWindows() && (insets.getSystemWindowInsetTop() == ScreenUtil.getStatusBarHeight())) {
            insets = insets.replaceSystemWindowInsets(
                    insets.getSystemWindowInsetLeft(),
                    0,
                    insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom());
        }
        return super.dispatchApplyWindowInsets(insets);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // This is the Rect-based path, using the same exact-height test as above.
        if (insets.top == ScreenUtil.getStatusBarHeight() && this.getFitsSystemWindows()) {
            insets.top = 0;
        }

        return super.fitSystemWindows(insets);
    }
}
