/*
 * Shows a full-screen error dialog fragment that plays an animated character image, then reveals
 * the error text, then fades itself out and closes. The static show methods put either a string or
 * a string resource id into the arguments bundle. onCreate reads that bundle back, onCreateView
 * binds the views, and onViewCreated starts the entry sequence. A 300 ms delayed fade-in reveals
 * the text, and a 3 s Handler callback starts the exit fade, whose end calls dismiss. Tapping the
 * root also dismisses at any time.
 */
package com.peldatia.snow.feature.livecast.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;

import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class DialogLiveCastError extends AbsDialogFragment implements Animation.AnimationListener {
    @BindView(R.id.layout_root) FrameLayout mLayoutRoot;
    @BindView(R.id.img_error_coco) ImageView mImgErrorCoco;
    @BindView(R.id.txt_error_message) TextView mTxtErrorMessage;

    private Unbinder unbinder;

    private AnimationDrawable cocoAnimation;

    /**
     * Filled from the "message" argument; when it is non-empty it is shown instead of
     * messageResId.
     */
    private String message;
    /**
     * Falls back to a generic error string when the bundle has no "messageResId" key, so a bundle
     * from showWithMessage still yields a usable id.
     */
    private int messageResId;

    /**
     * The public no-argument constructor lets the framework recreate the fragment, so all input
     * travels through the arguments bundle rather than constructor parameters.
     */
    public DialogLiveCastError() {
    }

    public static DialogLiveCastError showWithResId(@NonNull final FragmentManager fragmentManager, @StringRes int resId) {
        Bundle arguments = new Bundle();
        arguments.putInt("messageResId", resId);
        return DialogLiveCastError.showWithArguments(fragmentManager, arguments);
    }

    /**
     * Shared by both show helpers. The bundle should carry "message" and/or "messageResId", the
     * keys onCreate reads, and the class simple name is used as the fragment tag.
     */
    public static DialogLiveCastError showWithArguments(@NonNull final FragmentManager fragmentManager, @NonNull Bundle arguments) {
        DialogLiveCastError dialogErrorCoco = new DialogLiveCastError();
        dialogErrorCoco.setArguments(arguments);
        dialogErrorCoco.showDialog(fragmentManager, DialogLiveCastError.class.getSimpleName());
        return dialogErrorCoco;
    }

    public static DialogLiveCastError showWithMessage(@NonNull final FragmentManager fragmentManager, String message) {
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        return DialogLiveCastError.showWithArguments(fragmentManager, arguments);
    }

    /**
     * Called from onViewCreated after binding, so every bound view is non-null here.
     */
    private void playEntryAnimation() {
        Animation scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_and_out);
        mImgErrorCoco.startAnimation(scaleAnimation);
        mImgErrorCoco.setVisibility(View.VISIBLE);

        // start animation
        cocoAnimation = (AnimationDrawable) mImgErrorCoco.getBackground();
        if (cocoAnimation != null) {
            cocoAnimation.start();
        }

        // show error message after a short delay
        if (TextUtils.isEmpty(message)) {
            mTxtErrorMessage.setText(messageResId);
        } else {
            mTxtErrorMessage.setText(message);
        }
        // The text is set now but only revealed after 300 ms. The delay runs off the main thread,
        // and the result is moved back to it before views are touched; isVisible guards against
        // the fragment having gone away meanwhile.
        Single.just(true).delay(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isVisible()) {
                        mTxtErrorMessage.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                        mTxtErrorMessage.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    NLog.error("DialogErrorCoco", throwable.getMessage(), throwable);
                });

        // exit animation after 3 seconds
        new Handler().postDelayed(DialogLiveCastError.this::playExitAnimation, 3000);
    }

    final void playExitAnimation() {
        // Unbinding in onDestroyView nulls mLayoutRoot, so this check also covers a view that was
        // already torn down.
        if (isAdded() && isVisible() && mLayoutRoot != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_with_gone);
            // Keeps the faded-out state until dismiss removes the dialog, so the content does not
            // flash back when the fade ends.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Rechecked because the user may have tapped to dismiss while the fade was
                    // running.
                    if (isAdded() && isVisible()) {
                        dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLayoutRoot.startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        // Stops the frame animation before the fragment goes. cocoAnimation is null if the view
        // never reached playEntryAnimation.
        if (cocoAnimation != null && cocoAnimation.isRunning()) {
            cocoAnimation.stop();
        }
        // The state-loss variant lets the timed dismiss run even after the host has saved its
        // state, where a plain dismiss would throw.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @OnClick(R.id.layout_root)
    public void onClickBackground() {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, using the dimmed dark theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_dimed_dark);
        Bundle arguments = getArguments();
        if (arguments != null) {
            message = arguments.getString("message");
            messageResId = arguments.getInt("messageResId", R.string.dialog_camera_face_unknonw_error_title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error_coco, container, false);
        // Binding here, before onViewCreated runs, is what lets playEntryAnimation use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which playExitAnimation tests before acting.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playEntryAnimation();
    }
}
