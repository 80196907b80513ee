/*
 * Shows the caption guide overlay and animates it. createView inflates the layout, onViewCreated
 * binds the five views through ButterKnife and keeps the Unbinder, and onActivityCreated then
 * starts the looping guide animations. onDestroyView stops them before unbinding. The order
 * matters because the animation code reads bound fields, which are set only between binding and
 * unbind.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.viewoverlay.AbsOverlayFragment;

public class CaptionGuideFragment extends AbsOverlayFragment {
    @BindView(R.id.caption_guide_area) View mAreaCaptionGuide;
    @BindView(R.id.icon_caption_guide_area) View mIconAreaCaptionGuide;
    @BindView(R.id.icon_caption_guide_inside) ImageView mIconCaptionGuideInside;
    @BindView(R.id.icon_caption_guide_outside) ImageView mIconCaptionGuideOutside;
    @BindView(R.id.txt_caption_guide) TextView mTxtCaptionGuide;

    /**
     * Returns early, instead of failing, when any of the four views it animates is null, as before
     * binding or after unbind.
     */
    private void startGuideAnimation() {
        if (mIconCaptionGuideInside == null || mIconCaptionGuideOutside == null || mTxtCaptionGuide == null || mAreaCaptionGuide == null) {
            return;
        }

        // The inside icon pulses from 80% to full size about its own centre while fading in, both
        // reversing forever; the set's 800 ms duration is pushed down to both children, so each
        // runs 800 ms per direction, not 400 or 200.
        Animation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(400);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);

        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(Animation.INFINITE);

        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(800);
        mIconCaptionGuideInside.startAnimation(animationSet);

        // The outside icon repeats the pulse with 500 ms halves, starting 300 ms later so the two
        // icons are out of step.
        scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setStartOffset(300L);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);

        alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500L);
        alpha.setStartOffset(300L);
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(Animation.INFINITE);

        AnimationSet outsideAnimationSet = new AnimationSet(false);
        outsideAnimationSet.addAnimation(scale);
        outsideAnimationSet.addAnimation(alpha);
        animationSet.setDuration(800L);
        mIconCaptionGuideOutside.startAnimation(outsideAnimationSet);

        // The caption text fades in once over the platform's medium animation time, with no
        // repeat.
        alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(mTxtCaptionGuide.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        mTxtCaptionGuide.startAnimation(alpha);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_caption_overlay, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startGuideAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Animations are cleared before unbind because unbind sets these fields to null.
        mIconAreaCaptionGuide.clearAnimation();
        mIconCaptionGuideOutside.clearAnimation();
        mIconCaptionGuideInside.clearAnimation();
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Null until onViewCreated runs, which the check in onDestroyView allows for.
     */
    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here, after the view exists and before onActivityCreated, is what lets
        // startGuideAnimation find its views.
        unbinder = ButterKnife.bind(this, view);
    }
}
