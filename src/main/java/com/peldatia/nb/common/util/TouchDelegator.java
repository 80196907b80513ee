/*
 * Forwards a touch stream to a wrapped view and feeds each event to an optional gesture detector
 * first. touchInProgress gates the forwarding: ACTION_DOWN sets it, later moves and other actions
 * reach the view only while it is set, and UP or CANCEL forwards once more and then clears it.
 * With no view, nothing is forwarded or notified and false is returned.
 */
package com.peldatia.nb.common.util;

import android.view.MotionEvent;
import android.view.View;

import com.snowcorp.snow.camera.decoration.EmojiGestureDetector;

public class TouchDelegator {
    private View view;

    private EmojiGestureDetector gestureDetector;

    /**
     * Set by ACTION_DOWN and cleared by UP or CANCEL, so a stream that began without a DOWN never
     * reaches the view.
     */
    private boolean touchInProgress;

    public TouchDelegator(View view) {
        this.view = view;
    }

    private void notifyGestureDetector(final MotionEvent ev) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(view, ev);
    }

    /**
     * Dispatch touch to the view
     */
    public boolean dispatchTouch(final MotionEvent ev) {
        if (view != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The detector sees every action, whatever the touch state, before the view
                    // does.
                    notifyGestureDetector(ev);
                    touchInProgress = true;
                    return view.dispatchTouchEvent(ev);
                case MotionEvent.ACTION_MOVE:
                    notifyGestureDetector(ev);
                    if (touchInProgress) {
                        return view.dispatchTouchEvent(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // falls through: the detector is notified once, as for ACTION_CANCEL
                case MotionEvent.ACTION_CANCEL:
                    notifyGestureDetector(ev);
                    // The short-circuit skips dispatch when no DOWN was seen, and the result is
                    // taken before the flag is cleared.
                    final boolean result = touchInProgress && view.dispatchTouchEvent(ev);
                    touchInProgress = false;
                    return result;
                default:
                    notifyGestureDetector(ev);
                    if (touchInProgress) {
                        return view.dispatchTouchEvent(ev);
                    }
                    break;
            }
        }

        return false;
    }
}
