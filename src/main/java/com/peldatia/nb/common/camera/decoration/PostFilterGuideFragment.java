/*
 * Runs a looping hint animation over a caption-guide overlay. The inside and outside icons scale
 * and fade in, the icon area slides 85 dp sideways, both icons pulse out, the area snaps back to
 * where the slide began, and the cycle restarts in the opposite direction. Views are bound in
 * onViewCreated before onActivityCreated starts the loop, and each step hands off to the next only
 * through animation end callbacks. Nothing stops the loop explicitly: unbinding in onDestroyView
 * nulls the fields, and each step returns early on null, which ends the chain.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.R;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.SimpleAnimationListener;
import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.nb.common.component.viewoverlay.AbsOverlayFragment;
import com.peldatia.nb.common.util.ScreenUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class PostFilterGuideFragment extends AbsOverlayFragment {

    @BindView(R.id.area_caption_guide)
    View mAreaCaptionGuide;
    @BindView(R.id.icon_area_caption_guide)
    View mIconAreaCaptionGuide;
    @BindView(R.id.icon_inside_caption_guide)
    ImageView mIconCaptionGuideInside;
    @BindView(R.id.icon_outside_caption_guide)
    ImageView mIconCaptionGuideOutside;
    @BindView(R.id.txt_caption_guide)
    TextView mTxtCaptionGuide;

    /**
     * Counts finished fade-in passes, and its parity picks the slide direction. It is never reset,
     * so the alternation carries over if the view is recreated on the same instance.
     */
    final AtomicInteger toggleCounter = new AtomicInteger(0);
    private Unbinder unbinder;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.post_filter_guide, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the loop once. Every later pass re-enters animateIconsIn from the pulse end
        // callback.
        animateIconsIn();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Animations are cleared before unbinding because unbind sets these fields to null.
        mIconAreaCaptionGuide.clearAnimation();
        mIconCaptionGuideOutside.clearAnimation();
        mIconCaptionGuideInside.clearAnimation();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Moves the icon area from offset toward offset minus 85 dp, as converted by
     * ScreenUtil.dipToPixels. Once the slide ends, the pulse starts with the same offset so the
     * area can be snapped back to it. Example: offset 300 px with a conversion of 170 px ends at x
     * 130.
     */
    private void animateSlideLeft(final float offset) {
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, ScreenUtil.dipToPixels(85.0f));
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(500);
        anim.setStartDelay(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The field is null after onDestroyView. Cancelling still fires onAnimationEnd,
                // and the pulse call it makes returns early, so the loop stops here.
                if (mIconAreaCaptionGuide == null) {
                    animation.cancel();
                } else {
                    float val = (Float) animation.getAnimatedValue();
                    // setX is absolute, so the motion is measured from the captured offset, not
                    // the current x, which keeps it from compounding each frame.
                    mIconAreaCaptionGuide.setX(offset - val);
                }
            }
        });
        anim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateCaptionPulse(offset);
            }
        });
        anim.start();
    }

    /**
     * Mirrors animateSlideLeft but adds the animated value, moving the area right from offset.
     */
    private void animateSlideRight(final float offset) {
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, ScreenUtil.dipToPixels(85.0f));
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(500);
        anim.setStartDelay(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mIconAreaCaptionGuide == null) {
                    animation.cancel();
                } else {
                    float val = (Float) animation.getAnimatedValue();
                    mIconAreaCaptionGuide.setX(val + offset);
                }
            }
        });
        anim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateCaptionPulse(offset);
            }
        });
        anim.start();
    }

    /**
     * Second half of a cycle. It shrinks and fades both icons, and when the inside fade ends it
     * puts the area back at offset and re-enters animateIconsIn.
     */
    private void animateCaptionPulse(final float offset) {
        if (mAreaCaptionGuide == null) {
            return;
        }

        // Posting defers the pulse to a later pass of the view's message queue, after the slide's
        // end callback has returned.
        mAreaCaptionGuide.post(new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed between posting and running.
                if (mIconCaptionGuideInside == null || mIconCaptionGuideOutside == null) {
                    return;
                }

                Animation insideScale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                insideScale.setDuration(400);
                Animation insideAlphaAni = new AlphaAnimation(1.0f, 0.0f);
                insideAlphaAni.setDuration(200);
                // Keeps the inside icon hidden after its fade until animateIconsIn fades it back
                // in.
                insideAlphaAni.setFillAfter(true);
                AnimationSet insideAniSet = new AnimationSet(false);
                insideAniSet.addAnimation(insideScale);
                insideAniSet.addAnimation(insideAlphaAni);
                insideAniSet.setDuration(800);
                mIconCaptionGuideInside.startAnimation(insideAniSet);

                Animation outsideScale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                outsideScale.setDuration(500);
                outsideScale.setStartOffset(300);
                Animation outsideAlphaAni = new AlphaAnimation(1.0f, 0.0f);
                outsideAlphaAni.setDuration(500);
                outsideAlphaAni.setStartOffset(300);
                AnimationSet outsideAniSet = new AnimationSet(false);
                outsideAniSet.addAnimation(outsideScale);
                outsideAniSet.addAnimation(outsideAlphaAni);
                outsideAniSet.setDuration(800);
                // The next cycle is triggered by the end of the inside fade, not by the end of
                // either set.
                insideAlphaAni.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        if (mAreaCaptionGuide == null || mIconAreaCaptionGuide == null) {
                            return;
                        }
                        // Snaps the area back to where the slide began, so every cycle starts from
                        // the same x.
                        mIconAreaCaptionGuide.setX(offset);
                        animateIconsIn();
                    }
                });
                mIconCaptionGuideOutside.startAnimation(outsideAniSet);
            }
        });
    }

    /**
     * First half of a cycle. It resets the area's translation and grows and fades both icons back
     * in from 0.8, then picks the next slide direction when the outside set ends.
     */
    private void animateIconsIn() {
        if (mAreaCaptionGuide == null || mIconCaptionGuideInside == null || mIconCaptionGuideOutside == null) {
            return;
        }

        // getX is the left edge plus translationX, so this call sets translationX to 0. Example:
        // left 100 and translation 40 give getX 140, so setX(100) leaves a translation of 0.
        mIconAreaCaptionGuide.setX(mIconAreaCaptionGuide.getX() + (-1f * mIconAreaCaptionGuide.getTranslationX()));

        Animation insideScale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        insideScale.setDuration(400);
        Animation insideAlphaAni = new AlphaAnimation(0.0f, 1.0f);
        insideAlphaAni.setDuration(200);
        AnimationSet insideAniSet = new AnimationSet(false);
        insideAniSet.addAnimation(insideScale);
        insideAniSet.addAnimation(insideAlphaAni);
        insideAniSet.setDuration(700);
        mIconCaptionGuideInside.startAnimation(insideAniSet);

        Animation outsideScale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        outsideScale.setDuration(500);
        outsideScale.setStartOffset(200);
        Animation outsideAlphaAni = new AlphaAnimation(0.0f, 1.0f);
        outsideAlphaAni.setDuration(500);
        outsideAlphaAni.setStartOffset(200);
        AnimationSet outsideAniSet = new AnimationSet(false);
        outsideAniSet.addAnimation(outsideScale);
        outsideAniSet.addAnimation(outsideAlphaAni);
        outsideAniSet.setDuration(700);
        // The current x at this point becomes the offset that both the slide and the pulse return
        // to.
        outsideAniSet.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIconAreaCaptionGuide == null) {
                    return;
                }
                // alternate the slide direction on each cycle
                if (toggleCounter.getAndIncrement() % 2 == 0) {
                    // Example: counter 0 slides left and becomes 1, so the next pass slides right,
                    // and 2 slides left again.
                    animateSlideLeft(mIconAreaCaptionGuide.getX());
                } else {
                    animateSlideRight(mIconAreaCaptionGuide.getX());
                }
            }
        });
        mIconCaptionGuideOutside.startAnimation(outsideAniSet);
    }
}
