/*
 * LinearLayout whose touch interception can also be forced by a pluggable InterceptTochListener,
 * on top of LinearLayout's own decision. The default listener never intercepts, so the layout
 * behaves normally until one is set.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchLinearLayout extends LinearLayout {

    public interface InterceptTochListener{
        boolean shouldIntercept(MotionEvent ev);
    }

    private InterceptTochListener interceptTouchListener = (ev) -> false;

    public InterceptTouchLinearLayout(Context context) {
        super(context);
    }

    public InterceptTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is always asked first, even when the parent already intercepts.
        boolean listenerIntercepts = interceptTouchListener.shouldIntercept(ev);
        return super.onInterceptTouchEvent(ev) || listenerIntercepts;
    }

    public void setInterceptTochListener(InterceptTochListener interceptTochListener) {
        // Must not be null, because onInterceptTouchEvent calls the listener without a null check.
        this.interceptTouchListener = interceptTochListener;
    }
}
