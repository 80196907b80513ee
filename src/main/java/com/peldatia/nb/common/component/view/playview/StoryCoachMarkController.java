/*
 * Builds a coach-mark overlay from two helpers. The first sets a downscaled, blurred copy of a
 * bitmap into an ImageView as a backdrop. The second chains three animator sets: one view appears,
 * is crossfaded into a second, and the second fades out while a background view's tint deepens.
 * Every fade goes through setViewAlpha.
 */
package com.peldatia.nb.common.component.view.playview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.peldatia.snow.feature.livecast.common.ImageUtil;

public class StoryCoachMarkController {
    public static void setBlurredBackground(Activity activity, Bitmap bitmap, View view) {
        if (bitmap != null) {
            // Each side is cut to one eighth of the decor view, so 1080x1920 becomes 135x240 and
            // blurring is cheaper. The decor view needs at least 8 px per side, because a zero
            // size makes createScaledBitmap throw.
            int width = activity.getWindow().getDecorView().getWidth();
            int height = activity.getWindow().getDecorView().getHeight();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width / 8, height / 8, true);
            try {
                if (scaledBitmap != null) {
                    // If the view is not an ImageView or the blur throws, the exception is only
                    // printed and the view keeps its old image.
                    try {
                        ((ImageView) view).setImageBitmap(ImageUtil.blurBitmap(scaledBitmap, 20));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                // This runs whether or not blurring succeeded, so the scaled copy is recycled on
                // every path once it exists.
                if (scaledBitmap != null) {
                    scaledBitmap.recycle();
                }
            }
        }
    }

    // Fades in the first view, swaps it for the second, then fades the second out while tinting the background.
    public static void playCoachMarkAnimation(View firstView, final View secondView, final View backgroundView) {
        ValueAnimator secondFadeIn = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        secondFadeIn.addUpdateListener(animation -> setViewAlpha(secondView, (Float) animation.getAnimatedValue()));
        ValueAnimator secondFadeOut = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        secondFadeOut.addUpdateListener(animation -> setViewAlpha(secondView, (Float) animation.getAnimatedValue()));
        ValueAnimator firstFadeIn = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        firstFadeIn.addUpdateListener(animation -> setViewAlpha(firstView, (Float) animation.getAnimatedValue()));
        ValueAnimator firstFadeOut = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        firstFadeOut.addUpdateListener(animation -> setViewAlpha(firstView, (Float) animation.getAnimatedValue()));
        // The tint goes from white at 0x1a alpha (about 10%) to 0x33 alpha (20%), and
        // ArgbEvaluator blends each channel, alpha included.
        ValueAnimator backgroundColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(0x1affffff), Integer.valueOf(0x33ffffff)});
        backgroundColorAnimator.addUpdateListener(animation -> backgroundView.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue()));
        AnimatorSet firstSet = new AnimatorSet();
        final AnimatorSet secondSet = new AnimatorSet();
        AnimatorSet thirdSet = new AnimatorSet();
        firstSet.setDuration(200);
        firstSet.setStartDelay(400);
        // Chaining through end listeners gives this timeline: fade-in at 400-600 ms, crossfade at
        // 1100-1300 ms, then the final fade and tint at 1800-2000 ms.
        firstSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                // Android also calls onAnimationEnd after a cancel, so cancelling a set still
                // starts the next one.
                secondSet.start();
            }
        });
        secondSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                thirdSet.start();
            }
        });
        firstSet.play(firstFadeIn);
        // Starting this set before the other two are configured works because their setup finishes
        // within this call, well before the 400 ms delay ends.
        firstSet.start();
        secondSet.setDuration(200);
        secondSet.setStartDelay(500);
        secondSet.playTogether(new Animator[]{firstFadeOut, secondFadeIn});
        thirdSet.setStartDelay(500);
        thirdSet.setDuration(200);
        thirdSet.playTogether(new Animator[]{secondFadeOut, backgroundColorAnimator});
    }

    public static void setViewAlpha(View view, Float alpha) {
        view.setAlpha(alpha.floatValue());
    }
}
