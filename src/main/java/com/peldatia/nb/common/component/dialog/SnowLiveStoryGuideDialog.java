/*
 * Shows a guide whose two icons pulse and whose text fades in, and which closes when the root view
 * is tapped. The layout is inflated and bound in onCreate, which runs inside super.show(), so
 * show() starts the animations only after that call, once the bound views exist. Each dismissal
 * goes through one internal listener. That listener reports closeResult to the close callback,
 * stops the animations and then forwards to any listener registered through setOnDismissListener.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.snow.common.R;

/**
 * LIVE STORY 가이드를 위해 사용되는 Dialog
 */
public class SnowLiveStoryGuideDialog extends Dialog {
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.icon_live_story_guide_inside)
    ImageView mIconLiveStoryGuideInside;
    @BindView(R.id.icon_live_story_guide_outside)
    ImageView mIconLiveStoryGuideOutside;
    @BindView(R.id.txt_live_story_guide)
    View mTxtLiveStoryGuide;

    /**
     * May be null; when set, it receives the close result on each dismissal.
     */
    private SnowGuideDialogCloseCallback closeCallback;
    /**
     * Created at construction so that setOnDismissListener works even before onCreate; it is
     * installed on the Dialog in onCreate.
     */
    private InternalDismissListener dismissListener = new InternalDismissListener();

    public SnowLiveStoryGuideDialog(Context context, SnowGuideDialogCloseCallback closeCallback) {
        super(context, R.style.Theme_Snow_Dialog);
        this.closeCallback = closeCallback;
    }

    private void startAnimations() {
        // Inside icon: scales from 80% to 100% around its centre and fades from 0 to 1 alpha, each
        // part reversing forever; AnimationSet(false) keeps each child's own interpolator.
        ScaleAnimation insideScaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        insideScaleAnimation.setDuration(400);
        insideScaleAnimation.setRepeatMode(Animation.REVERSE);
        insideScaleAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation insideAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        insideAlphaAnimation.setDuration(200);
        insideAlphaAnimation.setRepeatMode(Animation.REVERSE);
        insideAlphaAnimation.setRepeatCount(Animation.INFINITE);

        AnimationSet insideAnimationSet = new AnimationSet(false);
        insideAnimationSet.addAnimation(insideScaleAnimation);
        insideAnimationSet.addAnimation(insideAlphaAnimation);
        insideAnimationSet.setDuration(800);
        mIconLiveStoryGuideInside.startAnimation(insideAnimationSet);

        // The outside icon starts 300 ms later than the inside one and runs at 500 ms per half
        // cycle, so the two icons pulse out of step.
        ScaleAnimation outsideScaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        outsideScaleAnimation.setDuration(500);
        outsideScaleAnimation.setStartOffset(300);
        outsideScaleAnimation.setRepeatMode(Animation.REVERSE);
        outsideScaleAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation outsideAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        outsideAlphaAnimation.setDuration(500);
        outsideAlphaAnimation.setStartOffset(300);
        outsideAlphaAnimation.setRepeatMode(Animation.REVERSE);
        outsideAlphaAnimation.setRepeatCount(Animation.INFINITE);
        AnimationSet outsideAnimationSet = new AnimationSet(false);
        outsideAnimationSet.addAnimation(outsideScaleAnimation);
        outsideAnimationSet.addAnimation(outsideAlphaAnimation);
        insideAnimationSet.setDuration(800);
        mIconLiveStoryGuideOutside.startAnimation(outsideAnimationSet);

        // The guide text fades from transparent to opaque once, with no repeat set.
        AlphaAnimation guideTextFadeIn = new AlphaAnimation(0.0f, 1.0f);
        mTxtLiveStoryGuide.startAnimation(guideTextFadeIn);
    }


    /**
     * Records the result before dismiss() so the internal listener can read it. Dismissals by
     * other paths, such as the back key, report whatever was last set, or false if nothing was
     * set.
     */
    public void dismissWithResult(boolean closeResult) {
        dismissListener.setCloseResult(closeResult);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_story_add_guide);
        ButterKnife.bind(this);
        // Calls super directly, because this class's own setOnDismissListener only stores a
        // forwarding target and would not install the internal listener.
        super.setOnDismissListener(dismissListener);
    }

    /**
     * A tap anywhere on the root view counts as a close with result false.
     */
    @OnClick(R.id.root_view)
    public void rootViewClick() {
        dismissWithResult(false);
    }

    /**
     * Does not replace the internal listener; the given listener is called after the close
     * callback and the animation cleanup.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener.setUserDismissListener(listener);
    }

    /**
     * Order matters: super.show() triggers onCreate on the first show, which binds the views that
     * startAnimations uses.
     */
    @Override
    public void show() {
        super.show();
        startAnimations();
    }

    /**
     * 내부용 dissmissListener
     */
    private class InternalDismissListener implements DialogInterface.OnDismissListener {
        private DialogInterface.OnDismissListener userDismissListener;
        private boolean closeResult;

        public void setUserDismissListener(DialogInterface.OnDismissListener userDismissListener) {
            this.userDismissListener = userDismissListener;
        }

        public void setCloseResult(boolean closeResult) {
            this.closeResult = closeResult;
        }

        /**
         * Runs the callback first, then clearAnimation on each view to stop the infinite repeats
         * started in show(), and only then calls the caller's listener.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (closeCallback != null) {
                closeCallback.onClose(closeResult);
            }
            mIconLiveStoryGuideInside.clearAnimation();
            mIconLiveStoryGuideOutside.clearAnimation();
            mTxtLiveStoryGuide.clearAnimation();
            if (userDismissListener != null) {
                userDismissListener.onDismiss(dialog);
            }
        }
    }


    /**
     * Implemented by callers to learn how the guide closed; the result is true only when
     * dismissWithResult(true) was used.
     */
    public interface SnowGuideDialogCloseCallback {
        void onClose(boolean result);
    }
}
