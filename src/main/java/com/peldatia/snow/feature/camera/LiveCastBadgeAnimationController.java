/*
 * Runs a badge sequence in steps posted on the views. start() resets the views and posts the hide
 * step, which fades the count text out when the stored count is above zero and then starts the
 * pulse. The pulse shrinks the scale target to 0.8 and hides it, plays a frame animation on the
 * pulse image, and 5600 ms later restores the target and notifies the listener. The text returns
 * only if the hide step took it away.
 */
package com.peldatia.snow.feature.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

/**
 * Live Cast 상태를 알려주는 Badge의 Animation Class
 */

public class LiveCastBadgeAnimationController {
    private static final String TAG = LiveCastBadgeAnimationController.class.getSimpleName();
    TextView badgeText;
    ImageView scaleTarget;
    ImageView pulseImage;
    LiveCastBadgeAnimListener listener;
    /**
     * Kept so reset() can stop the pulse; it stays null until the first startPulse().
     */
    private AnimationDrawable frameAnimation;
    /**
     * True from start() until restoreRunnable runs; reset() leaves it as it is.
     */
    boolean active = false;

    public LiveCastBadgeAnimationController(TextView badgeText, ImageView scaleTarget, ImageView pulseImage, LiveCastBadgeAnimListener listener) {
        this.badgeText = badgeText;
        this.scaleTarget = scaleTarget;
        this.pulseImage = pulseImage;
        this.listener = listener;
    }

    public interface LiveCastBadgeAnimListener {
        void onDismissed();
    }

    /**
     * Skips when the text is already visible; setFillAfter holds the last frame of the scale
     * animation.
     */
    private Runnable showTextRunnable = () -> {
        if((badgeText == null) || (badgeText.getVisibility() == View.VISIBLE)) {
            return;
        }

        badgeText.setVisibility(View.VISIBLE);

        final Animation pulseInAnim = AnimationUtils.loadAnimation(NbApplication.getAppContext(), R.anim.scale);
        pulseInAnim.setFillAfter(true);
        badgeText.startAnimation(pulseInAnim);
    };

    /**
     * A count of 0, or text that is not visible, skips the fade and pulses without scheduling the
     * text, so the text is only reshown after this step hid it.
     */
    private Runnable hideTextRunnable = () -> {
        if((getBadgeCount() > 0) && (badgeText.getVisibility() == View.VISIBLE)) {
            final Animation pulseInAnim = AnimationUtils.loadAnimation(NbApplication.getAppContext(), R.anim.scale_out);
            pulseInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(badgeText.getVisibility() == View.VISIBLE) {
                        badgeText.setVisibility(View.INVISIBLE);
                    }
                    startPulse(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            badgeText.startAnimation(pulseInAnim);
        } else {
            startPulse(false);
        }
    };

    /**
     * onDismissed runs before the 200 ms grow back. The target is made visible as the animator
     * starts and the pulse image is removed when it ends, for example scaling from 0.8 back to 1.
     */
    private Runnable restoreRunnable = () -> {
        if ((scaleTarget == null) || (pulseImage == null)) {
            return;
        }
        active = false;
        if (listener != null) {
            listener.onDismissed();
        }
        animateScale(scaleTarget, scaleTarget.getScaleX(), 1, 200, () -> {
            scaleTarget.setVisibility(View.VISIBLE);
        }, () -> {
            pulseImage.setVisibility(View.GONE);
        });
    };

    /**
     * The start and end actions are posted to the view rather than run in the animator callback,
     * and either one may be null.
     */
    final void animateScale(final View view, final float from, final float to, long duration, final Runnable startAction, final Runnable endAction) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);

        valueAnimator.addUpdateListener(animation -> {
            final float v = (Float) animation.getAnimatedValue();
            view.setScaleX(v);
            view.setScaleY(v);
        });

        valueAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view == null || endAction == null) {
                    return;
                }
                view.post(endAction);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (view == null || startAction == null) {
                    return;
                }
                view.post(startAction);
            }
        });
        valueAnimator.start();
    }

    final void startPulse(boolean isContinue) {
        if(pulseImage == null)
            return;

        if(pulseImage.getVisibility() != View.VISIBLE) {
            pulseImage.setVisibility(View.VISIBLE);
        }

        // This uses the same 5600 ms delay as showTextRunnable but is posted first, so the restore
        // is queued no later than the text.
        scaleTarget.postDelayed(restoreRunnable, 5600);
        // Shrinks from the current scale, which is 1 after reset(), to 0.8 in 200 ms, then hides
        // the target.
        animateScale(scaleTarget, scaleTarget.getScaleX(), 0.8f, 200, null, () -> {
            scaleTarget.setVisibility(View.INVISIBLE);
        });

        pulseImage.setImageResource(R.drawable.lce_appeared_face);
        // The cast needs lce_appeared_face to be an animation-list drawable; otherwise it throws
        // ClassCastException.
        frameAnimation = (AnimationDrawable) pulseImage.getDrawable();
        frameAnimation.start();

        if (isContinue) {
            scaleTarget.postDelayed(showTextRunnable, 5600);
        }
    }

    /**
     * Sum of the stored story and live update counts; only whether it is above zero is used.
     */
    final int getBadgeCount() {
        return CommonInfoSharedPref.getPrefs().getStoryUpdated() + CommonInfoSharedPref.getPrefs().getLiveUpdated();
    }

    public void reset() {
        if ((scaleTarget == null) || (badgeText == null)) {
            return;
        }

        if (frameAnimation != null) {
            frameAnimation.stop();
        }

        // hideTextRunnable was posted on badgeText, so it is removed there; the restore and text
        // steps are left for start() to cancel.
        badgeText.removeCallbacks(hideTextRunnable);
        if (getBadgeCount() > 0 && (badgeText.getVisibility() != View.VISIBLE)) {
            badgeText.setVisibility(View.VISIBLE);
        }
        scaleTarget.clearAnimation();
        scaleTarget.setScaleX(1);
        scaleTarget.setScaleY(1);
        pulseImage.clearAnimation();
        pulseImage.setVisibility(View.GONE);
    }

    public void start() {
        if ((badgeText == null) || (scaleTarget == null)) {
            return;
        }

        // Removes the pending restore and text steps first, so an earlier run cannot cut a
        // restarted pulse short.
        scaleTarget.removeCallbacks(restoreRunnable);
        scaleTarget.removeCallbacks(showTextRunnable);
        reset();
        active = true;
        badgeText.post(hideTextRunnable);
    }

    public boolean isActive() {
        return active;
    }
}
