/*
 * Collapse layout for the player that takes over touches only in its upper half and holds off
 * relayouts while it animates. A shared keyboard flag can turn interception off.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.peldatia.nb.common.component.view.CircleCollapseLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class CircleCollapsePlayerLayout extends CircleCollapseLayout {

    private AtomicBoolean keyboardVisible;

	public CircleCollapsePlayerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Uses integer division: with height 1000, a y of 500 counts as the upper half and 501
		// does not. Lower-half touches always go to the children.
		if (ev.getY() <= getHeight() / 2) {

            // 키보드가 보이는 상태에서는 터치를 가로채지 않는다.
            if(keyboardVisible != null && keyboardVisible.get()) {
                return false;
            }

            // super runs before the animation check so the base layout still gets the event, but
            // any touch during an animation is taken.
            boolean intercepted = super.onInterceptTouchEvent(ev);

			if (isAnimating()) {
				return true;
			}
			return intercepted;
		}
		return false;
	}
	 
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
	}

	@Override
    public void requestLayout() {

        if(!isAnimating()) {
            super.requestLayout();
        }
    }

    public void setVisibleKeyboard(AtomicBoolean visible) {
        this.keyboardVisible = visible;
    }

}
