/*
 * Shows a face-detection hint that fades in over 300 ms and then pulses its alpha between 1 and
 * 0.5 until it is hidden. The coachMarkShown flag makes show one-shot: after the first call, later
 * calls do nothing until reset clears it, even after a hide. Before a new phase starts,
 * cancelAnimators stops the fade-in, pulse and fade-out animators, so only one writes alpha at a
 * time. The fade-in and fade-out animators are rebuilt on each use.
 */
package com.peldatia.nb.common.camera.sticker.coachmark;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class FaceDetectionCoachMarkController {
    View view;
    private AtomicBoolean coachMarkShown = new AtomicBoolean(false);
    private ValueAnimator fadeInAnimator;
    /**
     * Created inside the fade-in's end callback. It repeats forever, so only cancelAnimators stops
     * it.
     */
    ValueAnimator pulseAnimator;
    private ValueAnimator fadeOutAnimator;

    public FaceDetectionCoachMarkController(View view) {
        this.view = view;
    }

    private void startFadeOut() {
        // Fades from the current alpha, with the duration scaled to match. For example, an alpha
        // of 0.5 gives 150 ms, so the fade speed is the same from any point in the pulse.
        fadeOutAnimator = ValueAnimator.ofFloat(view.getAlpha(), 0);
        fadeOutAnimator.setDuration((int) (300 * view.getAlpha()));
        fadeOutAnimator.addUpdateListener(valueAnimator -> {
            float alpha = (float) valueAnimator.getAnimatedValue();
            view.setAlpha(alpha);
        });
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }

            // Cancelling also ends with GONE, so an interrupted fade-out never leaves the view
            // partly visible.
            @Override
            public void onAnimationCancel(Animator animator) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        view.setAlpha(1f);
        fadeOutAnimator.start();
    }

    private void cancelAnimators() {
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
    }

    public void reset() {
        coachMarkShown.set(false);
        hide(false);
    }

    public void hide(boolean showHidingAnimation) {
        if (view.getVisibility() == View.VISIBLE) {
            // A hide requested during a running fade-out is ignored, so that fade is not
            // restarted.
            if (fadeOutAnimator == null || fadeOutAnimator.isRunning() == false) {
                // The infinite pulse must be stopped first, or it would keep overwriting the
                // fading alpha.
                cancelAnimators();
                if (showHidingAnimation) {
                    startFadeOut();
                } else {
                    // The view goes GONE at once and keeps its alpha; show sets alpha to 0 before
                    // its next fade-in.
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void show() {

        // Returning here leaves the flag unchanged, so a visible hint is never restarted.
        if (coachMarkShown.get() || view.getVisibility() == View.VISIBLE) {
            return;
        } else {
            coachMarkShown.set(true);
        }

        cancelAnimators();

        final int fadeInDuration = 300;
        final int pulseDuration = 1000;

        fadeInAnimator = ValueAnimator.ofFloat(0, 1);
        fadeInAnimator.setDuration(fadeInDuration);
        fadeInAnimator.addUpdateListener(valueAnimator -> {
            float alpha = (float) valueAnimator.getAnimatedValue();
            view.setAlpha(alpha);
        });
        fadeInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (view == null) {
                    return;
                }

                pulseAnimator = ValueAnimator.ofFloat(1, 0.5f);
                // With INFINITE and REVERSE, alpha runs 1 to 0.5 over 1000 ms and back again, a
                // 2-second cycle that never ends on its own.
                pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                pulseAnimator.setDuration(pulseDuration);
                pulseAnimator.addUpdateListener(pulseAnimator -> {
                    float alpha = (float) pulseAnimator.getAnimatedValue();
                    view.setAlpha(alpha);
                });
                view.setAlpha(1f);
                pulseAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // Alpha is zeroed before the view becomes VISIBLE, so no frame is drawn at an older alpha
        // before the fade-in begins.
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        fadeInAnimator.start();
    }
}
