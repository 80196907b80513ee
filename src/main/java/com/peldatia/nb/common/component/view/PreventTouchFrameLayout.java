/*
 * FrameLayout whose touch delivery can be switched off with setPreventTouch. While the flag is
 * set, dispatchTouchEvent returns false before the superclass runs, so neither the layout nor its
 * children see the event, and it is reported as unhandled to the parent.
 */
package com.peldatia.nb.common.component.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 터치 이벤트 전달을 방지하는 Layout 요소
 */
public class PreventTouchFrameLayout extends FrameLayout {
    public PreventTouchFrameLayout(Context context) {
        super(context);
    }

    public PreventTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreventTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument superclass constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PreventTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Defaults to false, so touches pass through normally until setPreventTouch(true).
     */
    private boolean preventTouch = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (preventTouch) { // prevent touch
            // Returning false marks the event as not consumed, so the parent may still handle it.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 터치 전달 방지 여부 설정
     *
     * @param preventTouch prevent 할 경우 true, 아닐 경우 flase
     */
    public void setPreventTouch(boolean preventTouch) {
        this.preventTouch = preventTouch;
    }
}
