/*
 * Shrinks and fades out the fragment's filter info view, then hides it and restores its scale and
 * alpha so the next show starts at full size and opacity. The animator is stored on the fragment
 * so a later run can cancel one still playing.
 */
package com.peldatia.nb.common.camera.preview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.peldatia.nb.common.component.SimpleAnimatorListener;

// 필터 정보 텍스트 FADE 애니메이션
class FilterInfoFadeRunnable implements Runnable {
    final CameraPreviewFragment fragment;

    FilterInfoFadeRunnable(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.areaFilterInfoView != null) {
            // Cancelling runs the old animator's end listener, which resets the view before the
            // new animation starts.
            if (fragment.filterInfoAnimator != null && fragment.filterInfoAnimator.isRunning()) {
                fragment.filterInfoAnimator.cancel();
            }
            final float SCALE_SIZE = 0.9F;
            fragment.filterInfoAnimator = ValueAnimator.ofFloat(1.0F, SCALE_SIZE);
            fragment.filterInfoAnimator.setDuration(155);
            fragment.filterInfoAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                fragment.areaFilterInfoView.setScaleX(value);
                fragment.areaFilterInfoView.setScaleY(value);
                // Maps scale 1.0 to 0.9 onto alpha 1 to 0: at 0.95, (0.95 − 1) / (0.9 − 1) = 0.5,
                // so alpha is 1 − 0.5 = 0.5.
                fragment.areaFilterInfoView.setAlpha(1F - (value - 1F) / (SCALE_SIZE - 1));
            });
            fragment.filterInfoAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE keeps the view's layout space, and the resets below undo the
                    // shrink and fade for its next appearance.
                    fragment.areaFilterInfoView.setVisibility(View.INVISIBLE);
                    fragment.areaFilterInfoView.setScaleX(1f);
                    fragment.areaFilterInfoView.setScaleY(1f);
                    fragment.areaFilterInfoView.setAlpha(1f);
                }
            });
            fragment.filterInfoAnimator.start();
        }
    }
}
