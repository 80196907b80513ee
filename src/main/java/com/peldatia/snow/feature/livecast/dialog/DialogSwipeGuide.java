/*
 * Shows a looping swipe hint: a caption appears, an icon pops in, slides 85 dp sideways, fades
 * out, and the round starts again. onCreate binds the views and onStart begins the loop with
 * playCaptionAnimation. The end of its fade-in calls slideIconLeft or slideIconRight, whose end
 * calls fadeOutGuide, whose end calls playCaptionAnimation again. The loop stops when dismiss
 * unbinds, because each step returns or does nothing once the bound fields are null. A tap on any
 * guide view dismisses.
 */
package com.peldatia.snow.feature.livecast.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.SimpleAnimationListener;
import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

import java.util.concurrent.atomic.AtomicInteger;

public class DialogSwipeGuide extends Dialog {

    @BindView(R.id.area_caption_guide) View mAreaCaptionGuide;
    @BindView(R.id.icon_area_caption_guide) View mIconAreaCaptionGuide;
    @BindView(R.id.icon_caption_guide_outside) ImageView mIconCaptionGuideOutside;
    @BindView(R.id.icon_caption_guide_inside) ImageView mIconCaptionGuideInside;
    @BindView(R.id.txt_caption_guide) TextView mTxtCaptionGuide;

    private Unbinder unbinder;
    /**
     * Which caption the current round uses when both flags are set: 0 means the first caption and
     * a slide right, 1 means the second caption and a slide left. It is read again when the
     * fade-in ends, to pick the slide direction.
     */
    private int captionIndex;
    /**
     * Counts rounds so that the two captions alternate: counts 0, 1, 2, 3 give indexes 0, 1, 0, 1.
     */
    final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * A non-zero id is used in preference to the matching CharSequence field.
     */
    private int captionResId;
    private int secondCaptionResId;
    private boolean firstEnabled;
    private boolean secondEnabled;
    private CharSequence captionText;
    private CharSequence secondCaptionText;

    public DialogSwipeGuide(Context context) {
        this(context, R.style.dialog_dimed);
    }

    private DialogSwipeGuide(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs one round of the loop. It returns early if any of the three checked views has been
     * unbound, which is how a dismissed dialog ends the loop here.
     */
    private void playCaptionAnimation() {
        if (mAreaCaptionGuide == null || mIconCaptionGuideInside == null || mIconCaptionGuideOutside == null) {
            return;
        }

        // caption
        if (firstEnabled && secondEnabled) {
            captionIndex = pendingCount.getAndIncrement() % 2;
            if (captionIndex == 0) {
                if (captionResId != 0) {
                    mTxtCaptionGuide.setText(captionResId);
                } else if (!TextUtils.isEmpty(captionText)) {
                    mTxtCaptionGuide.setText(captionText);
                }
            } else {
                if (secondCaptionResId != 0) {
                    mTxtCaptionGuide.setText(secondCaptionResId);
                } else if (!TextUtils.isEmpty(secondCaptionText)) {
                    mTxtCaptionGuide.setText(secondCaptionText);
                }
            }
        } else if (firstEnabled) {
            if (secondCaptionResId != 0) {
                mTxtCaptionGuide.setText(secondCaptionResId);
            } else if (!TextUtils.isEmpty(secondCaptionText)) {
                mTxtCaptionGuide.setText(secondCaptionText);
            }
        } else if (secondEnabled) {
            if (captionResId != 0) {
                mTxtCaptionGuide.setText(captionResId);
            } else if (!TextUtils.isEmpty(captionText)) {
                mTxtCaptionGuide.setText(captionText);
            }
        }

        // slide icon
        mIconAreaCaptionGuide.setX(mIconAreaCaptionGuide.getX() + (-1 * mIconAreaCaptionGuide.getTranslationX()));

        AnimationSet animationSet;

        // The inside icon grows from 80% to 100% around its centre while fading in.
        Animation scaleAnimation = new ScaleAnimation(0.8F, 1.00F, 0.8F, 1.00F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(200);

        animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(700);

        mIconCaptionGuideInside.startAnimation(animationSet);

        // The outside icon does the same after a 200 ms offset, so it trails the inside one.
        Animation scaleAnimation1 = new ScaleAnimation(0.8F, 1.00F, 0.8F, 1.00F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(500);
        scaleAnimation1.setStartOffset(200);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation1.setDuration(500);
        alphaAnimation1.setStartOffset(200);

        animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation1);
        animationSet.addAnimation(alphaAnimation1);
        animationSet.setDuration(700);
        // Only this outside set, the later of the two, drives the next step of the loop.
        animationSet.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // slide icon
                if (mIconAreaCaptionGuide != null) {
                    // Uses the same choice as the caption: index 0 or only the second flag slides
                    // right, and index 1 or only the first flag slides left. X is read here, after
                    // the reset above.
                    if (firstEnabled && secondEnabled) {
                        if (captionIndex == 0) {
                            slideIconRight(mIconAreaCaptionGuide.getX());
                        } else {
                            slideIconLeft(mIconAreaCaptionGuide.getX());
                        }
                    } else if (firstEnabled) {
                        slideIconLeft(mIconAreaCaptionGuide.getX());
                    } else if (secondEnabled) {
                        slideIconRight(mIconAreaCaptionGuide.getX());
                    }
                }
            }
        });

        mIconCaptionGuideOutside.startAnimation(animationSet);
    }

    /**
     * Moves the icon from startX to startX minus 85 dp over 500 ms, after a 200 ms wait, easing in
     * and out. It then passes startX to fadeOutGuide so the next round can put the icon back.
     */
    private void slideIconLeft(final float startX) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, ScreenUtil.dipToPixels(85));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(500);
        valueAnimator.setStartDelay(200);
        valueAnimator.addUpdateListener(animation -> {
            // If the dialog is dismissed mid-slide, the animator cancels. Cancel still delivers
            // onAnimationEnd, and fadeOutGuide then finds the views null and does nothing.
            if (mIconAreaCaptionGuide == null) {
                animation.cancel();
            } else {
                float value = (float) animation.getAnimatedValue();
                mIconAreaCaptionGuide.setX(startX - value);
            }
        });
        valueAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOutGuide(startX);
            }
        });
        valueAnimator.start();
    }


    /**
     * Mirror of slideIconLeft that adds the offset instead, moving from startX to startX plus 85
     * dp.
     */
    private void slideIconRight(final float startX) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, ScreenUtil.dipToPixels(85));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(500);
        valueAnimator.setStartDelay(200);
        valueAnimator.addUpdateListener(animation -> {
            if (mIconAreaCaptionGuide == null) {
                animation.cancel();
            } else {
                float value = (float) animation.getAnimatedValue();
                mIconAreaCaptionGuide.setX(startX + value);
            }
        });
        valueAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOutGuide(startX);
            }
        });
        valueAnimator.start();
    }

    /**
     * Posting to the caption area runs the fade-out on its UI thread after the current frame. x is
     * the icon's start position, which is restored before the next round.
     */
    private void fadeOutGuide(final float x) {
        if (mAreaCaptionGuide != null) {
            mAreaCaptionGuide.post(() -> {
                // Rechecked inside the posted task, because dismiss may unbind between posting and
                // running.
                if (mIconCaptionGuideInside == null || mIconCaptionGuideOutside == null) {
                    return;
                }

                // Reverses the fade-in: 100% down to 80% while fading out. fillAfter keeps the
                // inside icon hidden until the next round restarts it.
                Animation scaleAnimation = new ScaleAnimation(1.00F, 0.80F, 1.00F, 0.80F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                alphaAnimation.setDuration(200);
                alphaAnimation.setFillAfter(true);

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setDuration(800);

                mIconCaptionGuideInside.startAnimation(animationSet);

                // The outside icon shrinks and fades after a 300 ms offset.
                Animation scaleAnimation1 = new ScaleAnimation(1.00F, 0.80F, 1.00F, 0.80F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation1.setDuration(500);
                scaleAnimation1.setStartOffset(300);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0F, 0.0F);
                alphaAnimation1.setDuration(500);
                alphaAnimation1.setStartOffset(300);

                AnimationSet outsideAnimationSet = new AnimationSet(false);
                outsideAnimationSet.addAnimation(scaleAnimation1);
                outsideAnimationSet.addAnimation(alphaAnimation1);
                animationSet.setDuration(800);
                // The next round is triggered when the inside icon's alpha ends, not when the
                // outside set ends.
                alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mAreaCaptionGuide != null && mIconAreaCaptionGuide != null) {
                            // Puts the icon back where the slide began and clears the text before
                            // the next round chooses a caption again.
                            mIconAreaCaptionGuide.setX(x);
                            mTxtCaptionGuide.setText("");
                            playCaptionAnimation();
                        }
                    }
                });
                mIconCaptionGuideOutside.startAnimation(outsideAnimationSet);
            });
        }
    }

    /**
     * Setters take effect from the next round, since the caption and slide direction are read at
     * the start and end of each round.
     */
    public void setCaptionResId(@StringRes int resId) {
        captionResId = resId;
    }

    public void setFirstEnabled(boolean enabled) {
        firstEnabled = enabled;
    }

    public void setSecondCaptionResId(@StringRes int resId) {
        secondCaptionResId = resId;
    }

    public void setSecondEnabled(boolean enabled) {
        secondEnabled = enabled;
    }

    @Override
    public void dismiss() {
        // Views are null if they were never bound or were already unbound. Unbinding nulls the
        // fields that every loop callback checks, which stops the loop.
        if (mIconAreaCaptionGuide != null) {
            mIconAreaCaptionGuide.clearAnimation();
            mIconCaptionGuideOutside.clearAnimation();
            mIconCaptionGuideInside.clearAnimation();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    /**
     * A tap on any of the five guide views closes the dialog and so ends the loop.
     */
    @OnClick({R.id.area_caption_guide, R.id.icon_area_caption_guide, R.id.icon_caption_guide_inside,
            R.id.icon_caption_guide_outside, R.id.txt_caption_guide})
    public void onClickClose() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_swipe_guide);
        // Must follow setContentView so the views exist to bind. The Unbinder kept here is what
        // dismiss uses to end the loop.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the first round each time the dialog starts.
        playCaptionAnimation();
    }
}
