/*
 * A Scroller that always animates over 600 ms, whatever duration is requested, and uses a quintic
 * ease-out unless another interpolator is passed in.
 */
package com.peldatia.nb.common.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    private static final Interpolator DEFAULT_INTERPOLATOR = new Interpolator() {
        public float getInterpolation(float t) {
            // Computes (t-1)^5 + 1, which is 0 at t=0, 1 at t=1 and about 0.97 at t=0.5, so most
            // of the motion happens early.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public FixedSpeedScroller(Context context) {
        this(context, DEFAULT_INTERPOLATOR);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        // Delegates to the five-argument override, which forces the fixed duration anyway.
        startScroll(startX, startY, dx, dy, 600);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, 600);
    }
}
