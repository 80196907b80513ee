/*
 * Fades a coach-mark view in and out to explain a face-change sticker mode, with the icon and text
 * picked for MIRROR or SHIFT. show acts only when the coach mark is neither flagged as shown nor
 * visible. While one is up, a request for a different type starts a hide rather than switching
 * content, so the new type appears only on a later show call after the hide has ended. Both
 * animators are built lazily once, reused afterwards, and fade alpha over 200 ms. The end of the
 * hide makes the view GONE and clears the shown flag.
 */
package com.peldatia.nb.common.camera.sticker.coachmark;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.snow.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class FaceChangeCoachMarkController {

    public static enum FaceChangeType {
        NONE,
        MIRROR,
        SHIFT
    }

    View view;
    /**
     * Set when show starts and cleared at the end of a hide or by reset. It is checked together
     * with visibility, so show is ignored while a fade-out is still running.
     */
    private AtomicBoolean coachMarkShown = new AtomicBoolean(false);
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * The type last shown. Hiding does not reset it, so it always names the most recent content.
     */
    private FaceChangeType currentType = FaceChangeType.NONE;

    public FaceChangeCoachMarkController(View view) {
        this.view = view;
    }

    private void cancelAnimators() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
    }

    public void hide() {
        // Skipped while a hide is already running, so repeated calls do not restart the fade.
        if (hideAnimator == null || !hideAnimator.isRunning()) {
            // On this early return the shown flag is left as it is.
            if (view != null && view.getVisibility() != View.VISIBLE) {
                return; // 화면에 안보일 때는 존재할 필요가 없다.
            }
            if (hideAnimator == null) {
                hideAnimator = ValueAnimator.ofFloat(1, 0);
                hideAnimator.setDuration(200);
                hideAnimator.addUpdateListener(valueAnimator -> {
                    float alpha = (float) valueAnimator.getAnimatedValue();
                    view.setAlpha(alpha);
                });
                // Added only once because the animator is reused; adding it on every call would
                // stack listeners.
                hideAnimator.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        view.setVisibility(View.GONE);
                        coachMarkShown.set(false);
                    }
                });
            }

            if (isVisible()) {
                hideAnimator.start();
            }
        }
    }

    public void show(FaceChangeType newType) {
        if (coachMarkShown.get() || isVisible()) {
            // Asking again for the same type, or while currentType is still NONE, leaves the coach
            // mark as it is.
            if (currentType != FaceChangeType.NONE && currentType != newType) {
                hide();
            }
        } else {
            coachMarkShown.set(true);

            // Stops any fade still running before this one starts, so two animators never write
            // alpha at the same time.
            cancelAnimators();

            if (showAnimator == null) {
                showAnimator = ValueAnimator.ofFloat(0, 1);
                showAnimator.setDuration(200);
                showAnimator.addUpdateListener(valueAnimator -> {
                    float alpha = (float) valueAnimator.getAnimatedValue();
                    view.setAlpha(alpha);
                });
            }

            ImageView iconView = (ImageView) view.findViewById(R.id.sticker_coach_mark_icon);
            TextView descriptionView = (TextView) view.findViewById(R.id.sticker_coach_mark_description);
            // Any type other than SHIFT or MIRROR keeps whatever icon and text the view already
            // holds.
            if (newType == FaceChangeType.SHIFT) {
                iconView.setImageResource(R.drawable.sticker_coachmark_icon_shift);
                descriptionView.setText(R.string.facecontroller_sticker_objectshifting_coachmark_desc);
            } else if (newType == FaceChangeType.MIRROR) {
                iconView.setImageResource(R.drawable.sticker_coachmark_icon_mirror);
                descriptionView.setText(R.string.facecontroller_sticker_mirrormode_coachmark_desc);
            }

            currentType = newType;

            // The view is made visible before the fade starts, so the 0-to-1 ramp is seen from its
            // first frame.
            if (showAnimator.isRunning() == false) {
                view.setVisibility(View.VISIBLE);
                showAnimator.start();
            }
        }
    }

    public void reset() {
        coachMarkShown.set(false);
        hide();
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }
}
