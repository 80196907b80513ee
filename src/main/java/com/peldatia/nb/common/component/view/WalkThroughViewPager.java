/*
 * ViewPager that skips all of its drawing, pages included, while resumed is false; layout, touch
 * and paging are not affected. It starts out drawing normally.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * resumed가 false인 동안에는 그리지 않는 ViewPager.
 */
public class WalkThroughViewPager extends ViewPager {
    private boolean resumed = true;

    public WalkThroughViewPager(Context con) {
        super(con);
    }

    public WalkThroughViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (resumed)
            super.draw(canvas);
    }

    /**
     * No invalidate is called here, so the change shows on the next draw pass that something else
     * requests.
     */
    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }
}
