/*
 * Static helpers for view visibility, simple animations, center-based positioning and a cursor
 * drawable set through reflection. Batch methods take varargs and skip null entries through
 * forEachView. The animated ones delegate to scaleView or fadeView, each of which clears any
 * running animation, starts a new one and applies the final visibility when it ends. slideView
 * instead sets visibility right after starting its animation.
 */
package com.peldatia.nb.common.helper;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.peldatia.nb.common.component.SimpleAnimationListener;

import java.lang.reflect.Field;

public class ViewHelper {

    /**
     * The per-view action that forEachView runs on each non-null view.
     */
    private interface HandleViewCallBack {
        public void handleView(View view);
    }

    /**
     * Setting the same layout params again makes the view request a new layout pass.
     */
    public static void relayoutView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        view.setLayoutParams(lp);
    }

    /**
     * Each view ends INVISIBLE once its scale animation finishes.
     */
    public static void scaleViews(final int duration, final float from, final float to, View... views) {
        ViewHelper.forEachView(new ViewHelper.HandleViewCallBack() {
            @Override
            public void handleView(View view) {
                ViewHelper.scaleView(view, duration, new AccelerateInterpolator(), from, to, View.INVISIBLE);
            }
        }, views);
    }

    /**
     * Scales from 0 to 1, making each view visible before the animation starts.
     */
    public static void growViews(final int duration, View... views) {
        ViewHelper.scaleViewsAndShow(duration, 0, 1, views);
    }

    /**
     * Visibility is set first so the fade from alpha 0 to 1 can be seen.
     */
    public static void fadeInViews(final int duration, View... views) {
        ViewHelper.forEachView(new ViewHelper.HandleViewCallBack() {
            @Override
            public void handleView(View v) {
                v.setVisibility(View.VISIBLE);
                ViewHelper.fadeView(v, duration, new AccelerateInterpolator(), 0, 1, View.VISIBLE, 0);
            }
        }, views);
    }

    /**
     * Scales from 1 to 0, and each view ends INVISIBLE.
     */
    public static void shrinkViews(int duration, View... views) {
        ViewHelper.scaleViews(duration, 1, 0, views);
    }

    public static void scaleViewsAndShow(final int duration, final float from, final float to, View... views) {
        ViewHelper.forEachView(new ViewHelper.HandleViewCallBack() {
            @Override
            public void handleView(View v) {
                v.setVisibility(View.VISIBLE);
                ViewHelper.scaleView(v, duration, new AccelerateInterpolator(), from, to, View.VISIBLE);
            }
        }, views);
    }

    /**
     * Fades alpha from 1 to 0, and each view ends INVISIBLE.
     */
    public static void fadeOutViews(final int duration, View... views) {
        ViewHelper.forEachView(new ViewHelper.HandleViewCallBack() {
            @Override
            public void handleView(View v) {
                ViewHelper.fadeView(v, duration, new AccelerateInterpolator(), 1, 0, View.INVISIBLE, 0);
            }
        }, views);
    }

    // sets settingVisibility when the animation ends
    public static void scaleView(final View v, int durationOut, Interpolator interpolator, float fromX, float toX, final int settingVisibility) {
        v.clearAnimation();

        // The pivot is the view's center in pixels, taken from its current size. Example: a
        // 200x100 view pivots at (100, 50). A view not yet laid out has size 0 and pivots at its
        // top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromX, toX, v.getWidth() / 2, v.getHeight() / 2);
        scaleAnimation.setInterpolator(interpolator);
        scaleAnimation.setDuration(durationOut);
        // Fill-after keeps the final scale applied after the animation ends.
        scaleAnimation.setFillAfter(true);

        scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(settingVisibility);
            }
        });

        v.startAnimation(scaleAnimation);
    }

    /**
     * Fades alpha from 1 to 0 with no scaling, and each view ends GONE.
     */
    public static void scaleOutViews(final int duration, View... views) {
        ViewHelper.forEachView(new ViewHelper.HandleViewCallBack() {
            @Override
            public void handleView(View v) {
                ViewHelper.fadeView(v, duration, new AccelerateInterpolator(), 1, 0, View.GONE, 0);
            }
        }, views);
    }

    // sets settingVisibility when the animation ends
    public static void fadeView(final View v, int duration, Interpolator interpolator, float fromAlpha, float toAlpha, final int settingVisibility, int startOffset) {
        v.clearAnimation();

        // Fill-after is not set here, so the final alpha is not kept once the animation ends; the
        // visibility set at the end decides what shows.
        AlphaAnimation scaleAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        scaleAnimation.setInterpolator(interpolator);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartOffset(startOffset);
        scaleAnimation.setAnimationListener(new SimpleAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(settingVisibility);
            }
        });

        v.startAnimation(scaleAnimation);
    }

    public static void showViews(View... views) {
        ViewHelper.forEachView(new ViewHelper.HandleViewCallBack() {
            @Override
            public void handleView(View view) {
                view.setVisibility(View.VISIBLE);
            }
        }, views);
    }

    public static void hideViews(View... views) {
        ViewHelper.forEachView(new ViewHelper.HandleViewCallBack() {
            @Override
            public void handleView(View view) {
                view.setVisibility(View.INVISIBLE);
            }
        }, views);
    }

    public static void goneViews(View... views) {
        ViewHelper.forEachView(new ViewHelper.HandleViewCallBack() {
            @Override
            public void handleView(View view) {
                view.setVisibility(View.GONE);
            }
        }, views);
    }

    /**
     * INVISIBLE and GONE both count as hidden.
     */
    public static boolean isHidden(View view) {
        return view.getVisibility() == View.INVISIBLE || view.getVisibility() == View.GONE;
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static void forEachView(ViewHelper.HandleViewCallBack callBack, View... views) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            if (v == null) {
                continue;
            }
            callBack.handleView(v);
        }
    }

    /**
     * Translates vertically by the view's own height. Sliding in moves from one height below to
     * the resting place; sliding out moves from the resting place to one height below. Without
     * animation, only the visibility changes.
     */
    public static void slideView(final View v, boolean isSlideIn, boolean isAnimated, long duration, Animation.AnimationListener animationListener) {
        v.clearAnimation();

        if (isAnimated) {

            AnimationSet animationSet = new AnimationSet(true);
            if (isSlideIn) {
                animationSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f));
                animationSet.setDuration(duration);
                v.startAnimation(animationSet);
                v.setVisibility(View.VISIBLE);
            } else {
                animationSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f));
                animationSet.setDuration(duration);
                v.startAnimation(animationSet);
                v.setVisibility(View.INVISIBLE);
            }

            animationSet.setAnimationListener(animationListener);

        } else {
            if (isSlideIn) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void setCenterX(View v, float x) {
        // setX positions the left edge, so half the width is subtracted. Example: x 300 and width
        // 100 give setX(250). The division is integer, so width 101 also subtracts 50.
        v.setX(x - v.getWidth() / 2);
    }

    public static void setCenterY(View v, float y) {
        v.setY(y - v.getHeight() / 2);
    }

    public static float getCenterX(View v) {
        return v.getX() + v.getWidth() / 2;
    }

    public static float getCenterY(View v) {
        return v.getY() + v.getHeight() / 2;
    }

    /**
     * Writes TextView's private mCursorDrawableRes field through reflection. Any failure is
     * swallowed, leaving the cursor unchanged.
     */
    public static void setCursorDrawableRes(TextView input, int resId) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(input, resId);
        } catch (Exception e) {
        }
    }
}
