/*
 * Animator listener bound to one publisher fragment. On each frame it applies the animated value
 * as the uniform scale of the filter name text.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.animation.ValueAnimator;

final class LiveCastPublisherFragment$$Lambda$31 implements ValueAnimator.AnimatorUpdateListener {

    private final LiveCastPublisherFragment fragment;

    private LiveCastPublisherFragment$$Lambda$31(final LiveCastPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueAnimator.AnimatorUpdateListener create(final LiveCastPublisherFragment fragment) {
        return new LiveCastPublisherFragment$$Lambda$31(fragment);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {
        // Skips the frame when the text view field is null, so the animation can keep running
        // after the view is gone.
        if (this.fragment.mTxtFilterName != null) {
            // Requires a float animator; another value type throws ClassCastException. A value of
            // 1.2 sets both axes to 1.2.
            float scale = (Float) animator.getAnimatedValue();
            this.fragment.mTxtFilterName.setScaleX(scale);
            this.fragment.mTxtFilterName.setScaleY(scale);
        }
    }
}
