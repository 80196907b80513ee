/*
 * A frame layout that, when it fits system windows, drops a top inset equal to the status bar
 * height before the normal inset handling pads it, so content can reach under the status bar while
 * the other insets still apply.
 */
package com.peldatia.nb.common.component.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.peldatia.nb.common.util.ScreenUtil;

public class RemoveStatusBarPaddingFrameLayout extends FrameLayout {

    public RemoveStatusBarPaddingFrameLayout(Context context) {
        this(context, null);
    }

    public RemoveStatusBarPaddingFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoveStatusBarPaddingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RemoveStatusBarPaddingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Only an exact match with ScreenUtil's status bar height is zeroed. Any other top inset,
        // or a layout that doesn't fit system windows, passes through unchanged; the Rect is
        // changed in place.
        if (insets.top == ScreenUtil.getStatusBarHeight() && this.getFitsSystemWindows()) {
            insets.top = 0;
        }

        return super.fitSystemWindows(insets);
    }
}
