package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 터치 이벤트 전달을 방지하는 Layout 요소
 */
public class PreventTouchRelativeLayout extends RelativeLayout {
    public PreventTouchRelativeLayout(Context context) {
        super(context);
    }

    public PreventTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreventTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean preventTouch = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops the event for this layout and all its children. After a rejected
        // DOWN, the rest of that gesture is not delivered here.
        if (preventTouch) { // prevent touch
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
        // Takes effect from the next dispatched event.
        this.preventTouch = preventTouch;
    }
}
