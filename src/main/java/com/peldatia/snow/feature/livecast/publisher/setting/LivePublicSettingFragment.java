/*
 * Shows a bottom sheet for choosing whether a live broadcast is public or private, with two
 * mutually exclusive check items over a tappable dimmed background. The choice lives in a view
 * model taken from the host activity, so it outlasts this dialog; clicks write to it and its
 * observer redraws both check items. Views are bound in onViewCreated, subscriptions are made
 * next, and onDestroyView unbinds them. The items slide up on the first onStart and slide down
 * while the background fades on exit. Show and dismiss events go to an optional listener.
 */
package com.peldatia.snow.feature.livecast.publisher.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.lifecycle.LifecycleUtils;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;
import com.peldatia.snow.feature.livecast.publisher.LifecycleDialogFragment;
import com.peldatia.snow.feature.settings.view.SettingsCheckBoxItemView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class LivePublicSettingFragment extends LifecycleDialogFragment {
    private Unbinder unbinder;
    @BindView(R.id.view_background)
    View mViewBackground;
    @BindView(R.id.area_items)
    View mAreaItems;
    @BindView(R.id.txt_guide)
    TextView mTxtGuide;
    @BindView(R.id.check_public)
    SettingsCheckBoxItemView mCheckPublic;
    @BindView(R.id.check_private)
    SettingsCheckBoxItemView mCheckPrivate;

    /**
     * Stays 0 only when the fragment has no arguments; newInstance always supplies an empty
     * Bundle, so onCreate stores the R.string.guide_text_res_id default.
     */
    private int guideTextResId;
    /**
     * Keeps the entrance animation to one run per instance, so returning from the background does
     * not replay it.
     */
    private boolean entranceAnimated = false;
    /**
     * May be null; onShow and onDismiss check it before calling.
     */
    private OnPublicCheckListener listener;

    /**
     * Set in onAttach, so it is ready before onViewCreated subscribes to it.
     */
    LivePublicSettingViewModel viewModel;

    /**
     * The listener is set on the instance directly rather than through the argument Bundle.
     */
    public static LivePublicSettingFragment newInstance(OnPublicCheckListener listener) {
        LivePublicSettingFragment instance = new LivePublicSettingFragment();
        instance.setArguments(new Bundle());
        instance.setListener(listener);
        return instance;
    }

    private boolean isPublicType(PublicType publicType) {
        return publicType == PublicType.PUBLIC;
    }

    /**
     * Each subscription is tied to this fragment through LifecycleUtils.untilLifecycle; the check
     * items are written only by the public-type observer, never by the click handlers.
     */
    private void bindViewModel() {
        LiveDataUtils.liveDataToObservable(this, viewModel.getPublicType())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(t -> {
                    // Exactly one item ends up checked; a value other than PUBLIC, including null,
                    // checks the private item.
                    final PublicType publicType = t;

                    boolean isPublicType = isPublicType(publicType);
                    mCheckPublic.setChecked(isPublicType);
                    mCheckPrivate.setChecked(!isPublicType);
                });

        // throttleFirst passes the first click and drops any others for 500 ms, so taps at 0 ms
        // and 300 ms give a single dismissal.
        RxView.clicks(mViewBackground)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(n -> dismissWithAnimation());

        // Clicks only update the view model; the observer above then sets both check states.
        RxView.clicks(mCheckPublic).throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(n -> viewModel.setPublicType(PublicType.PUBLIC));

        RxView.clicks(mCheckPrivate).throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(n -> viewModel.setPublicType(PublicType.PRIVATE));
    }

    /**
     * Sets the current state right away instead of waiting for the observer's first emission.
     */
    private void updateCheckState() {
        if (guideTextResId != 0) {
            mTxtGuide.setText(guideTextResId);
        }

        boolean isPublicType = isPublicType(viewModel.getPublicType().getValue());
        mCheckPublic.setChecked(isPublicType);
        mCheckPrivate.setChecked(!isPublicType);
    }

    /**
     * Starts the exit animations and defers dismiss() until the background fade ends, so the
     * dialog stays up while they play.
     */
    final void dismissWithAnimation() {
        // Moves the item area down by its own measured height over 200 ms; fillAfter keeps it off
        // screen once the animation ends.
        Animation bottomDownAnim = new TranslateAnimation(0, 0, 0, mAreaItems.getHeight());
        bottomDownAnim.setInterpolator(new LinearInterpolator());
        bottomDownAnim.setDuration(200);
        bottomDownAnim.setFillAfter(true);
        mAreaItems.startAnimation(bottomDownAnim);

        // The 100 ms fade ends before the 200 ms slide, so dismiss() runs when the fade ends.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        mViewBackground.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Back press takes the same animated exit as a background tap, and true is returned to the
     * base class.
     */
    @Override
    protected boolean onBackKeyPressed() {
        dismissWithAnimation();
        return true;
    }

    public void setListener(OnPublicCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTheme() {
        return R.style.live_public_setting_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Scoping to the activity shares one view model between successive dialogs in that
        // activity, so a reopened sheet shows the previous choice.
        viewModel = ViewModelProviders.of(getActivity()).get(LivePublicSettingViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // With no "guide_txt_res_id" key the default resource is used.
            guideTextResId = args.getInt("guide_txt_res_id", R.string.guide_text_res_id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_live_public_setting_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onFragmentDismissed(this);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (listener != null) {
            listener.onFragmentShown(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fades the background in over 150 ms while the items slide up from 1000 pixels below
        // their place over 200 ms.
        if (!entranceAnimated) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(150);
            animation.setFillAfter(true);
            mViewBackground.startAnimation(animation);

            Animation bottomUpAnim = new TranslateAnimation(0, 0, 1000, 0);
            bottomUpAnim.setInterpolator(new LinearInterpolator());
            bottomUpAnim.setDuration(200);
            bottomUpAnim.setFillAfter(true);
            mAreaItems.startAnimation(bottomUpAnim);

            // The item area is made visible as its slide starts.
            mAreaItems.setVisibility(View.VISIBLE);

            entranceAnimated = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before bindViewModel and updateCheckState, since both use the
        // bound views.
        unbinder = ButterKnife.bind(this, view);

        bindViewModel();
        updateCheckState();
    }

    /**
     * Listener to be invoked when fragment is shown or dismissed.
     */
    public interface OnPublicCheckListener {
        void onFragmentShown(LivePublicSettingFragment fragment);

        void onFragmentDismissed(LivePublicSettingFragment fragment);
    }
}
