/*
 * A FrameLayout with only the three-argument constructor, whose measuring defers unchanged to
 * FrameLayout.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraFrameLayout extends FrameLayout {
    public CameraFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
