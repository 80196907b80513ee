/*
 * Runs the setup screen shown before a live broadcast starts. The user picks a cover image through
 * the gallery and crop screens, types a title, chooses who can see the broadcast, and taps start.
 * The fragment takes two activity-scoped view models in onAttach, then binds views and converts
 * their LiveData into Rx streams in onViewCreated. Loading a cover, or finding none, starts a
 * one-off network test. startBroadcast connects the chat service first and only then asks the
 * publisher view model to go live. A keyboard detector moves the title above the keyboard and
 * fades the other controls, using two shared animator fields.
 */
package com.peldatia.snow.feature.livecast.publisher.create;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.rx.ActionUtils;
import com.peldatia.nb.common.util.GalleryUtil;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.nb.common.util.MLog;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;
import com.peldatia.snow.feature.livecast.dialog.DialogLiveCastError;
import com.peldatia.snow.feature.livecast.lifecycle.LifecycleUtils;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;
import com.peldatia.snow.feature.livecast.lifecycle.ViewModelFactory;
import com.peldatia.snow.feature.livecast.publisher.setting.LivePublicSettingFragment;
import com.peldatia.snow.feature.livecast.publisher.setting.LivePublicSettingViewModel;
import com.peldatia.snow.feature.livecast.publisher.setting.PublicType;
import com.peldatia.snow.feature.settings.profile.CropProfileActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nhncorp.nelo2.android.NeloLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.subscriptions.Subscriptions;

public class LiveCastCreateFragment extends BaseLiveCastFragment implements KeyboardDetector.OnKeyboardDetectListener, LivePublicSettingFragment.OnPublicCheckListener {

    final static String TAG = LiveCastCreateFragment.class.getSimpleName();
    /**
     * Image options for the cover preview: corners are rounded by 1.5dp converted to pixels, the
     * image is cached in memory and on disk, it is scaled exactly to the view, and EXIF
     * orientation is ignored.
     */
    private final static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).displayer(new RoundedBitmapDisplayer((int) ScreenUtil.dipToPixels(1.5f)))
            .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).considerExifParams(false).build();

    @BindView(R.id.layout_root) ConstraintLayout mLayoutRoot;
    @BindView(R.id.iv_custom_cover_camera) View mImgCustomCoverCamera;
    @BindView(R.id.fl_dim_layer) View mViewCustomCoverDim;
    @BindView(R.id.iv_custom_cover_image) ImageView mImgCustomCoverImage;
    @BindView(R.id.btn_change_live_cover) ConstraintLayout mBtnChangeLiveCover;
    @BindView(R.id.txt_network_test) TextView mTxtNetworkTest;
    @BindView(R.id.et_live_title) EditText mEditLiveTitle;
    @BindView(R.id.txt_publication) TextView mTxtPublication;
    @BindView(R.id.btn_live_start) Button mBtnStart;
    @BindView(R.id.img_switch) PressedEffectImageView mBtnSwitch;
    @BindView(R.id.img_back) View mBtnBack;

    LivePublicSettingViewModel publicSettingViewModel;
    LiveCastPublisherViewModel publisherViewModel;
    private Unbinder unbinder;
    private KeyboardDetector keyboardDetector;
    OnInteractionListener interactionListener;
    private ValueAnimator alphaAnimator;
    private ValueAnimator translationAnimator;
    /**
     * Starts out already unsubscribed, so onDestroyView and startBroadcast can call unsubscribe
     * before observeNetworkState has stored a real subscription.
     */
    private Subscription subscription = Subscriptions.unsubscribed();

    /**
     * Lets the parent fragment or the host activity handle the switch button; the button itself is
     * passed as the anchor view.
     */
    public interface OnInteractionListener {
        void onSwitchRequested(LiveCastCreateFragment fragment, View anchor);
    }

    public static LiveCastCreateFragment newInstance() {
        return new LiveCastCreateFragment();
    }

    /**
     * Both view models come from the activity's provider, so they are shared with other fragments
     * of the same activity. A parent fragment that implements the listener wins over the context;
     * if neither implements it, attaching fails with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        publicSettingViewModel = ViewModelProviders.of(getActivity()).get(LivePublicSettingViewModel.class);
        publisherViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactory(getActivity())).get(LiveCastPublisherViewModel.class);
        if (getParentFragment() instanceof OnInteractionListener) {
            interactionListener = (OnInteractionListener)getParentFragment();
        } else if (context instanceof OnInteractionListener) {
            interactionListener = (OnInteractionListener) context;
        } else {
            throw new ClassCastException();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_livecast_create, container, false);
    }

    /**
     * Unsubscribing here stops a network test that is still running once the views go away.
     * Unbinding comes last and sets the bound view fields to null, which is why later callbacks
     * null-check them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        keyboardDetector.removeListener(this);
        subscription.unsubscribe();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Views must be bound before bindEvents and initViews run, because both read the bound fields
     * straight away.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        keyboardDetector = new KeyboardDetector(view);
        keyboardDetector.addListener(this);
        bindEvents();
        initViews();
    }

    private void bindEvents() {
        // Kept in a local so that the delayed runnable below still has the view after ButterKnife
        // has nulled the field on unbind.
        TextView networkTestView = mTxtNetworkTest;
        LiveDataUtils.liveDataToObservable(this, publisherViewModel.getCountdown())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(bandwidth -> {
                    // Every value from the countdown LiveData is treated as a measured bandwidth.
                    // The label shows network_ok and is scaled out 3000 ms later. A value below
                    // 1000000, such as 800000, also pops up network_bad on top of the OK label.
                    MLog.logLevel1(TAG, "bandwidth : " + bandwidth);

                    networkTestView.setText(R.string.network_ok);
                    networkTestView.postDelayed(() -> ViewHelper.scaleOutViews(200, networkTestView), 3000);
                    if (bandwidth < 1000000) {
                        ErrorWindowCompat.show(R.string.network_bad);
                    }
                });

        // The loading flag is inverted and passed to the clickable setters of the publication
        // label, the back button and the cover button. While loading is true, all three ignore
        // taps.
        LiveDataUtils.liveDataToObservable(this, publisherViewModel.getLoading())
                .map(loading -> !loading)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(ActionUtils.combine(RxView.clickable(mTxtPublication), RxView.clickable(mBtnBack), RxView.clickable(mBtnChangeLiveCover)));

        // Each new cover path goes to loadCustomCover, which may also start the network test.
        LiveDataUtils.liveDataToObservable(this, publisherViewModel.getCoverImagePath())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(coverImagePath -> loadCustomCover(coverImagePath));

        LiveDataUtils.liveDataToObservable(this, publicSettingViewModel.getPublicType())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(publicType -> updatePublicationLabel(publicType));

        // handle title actions
        RxTextView.editorActionEvents(mEditLiveTitle, actionEvent -> actionEvent.actionId() == EditorInfo.IME_ACTION_DONE)
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(actionEvent -> {
                    KeyboardUtil.hideKeyboard(mEditLiveTitle);
                    mEditLiveTitle.clearFocus();
                });
        RxTextView.afterTextChangeEvents(mEditLiveTitle)
                .skip(1) // ignore the event emitted on subscribe
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(event -> {
                    // The start button looks active only while the title has text. The hint color
                    // goes back to white, undoing the orange set by isInputValid.
                    mBtnStart.setActivated(event.editable().length() > 0);
                    mEditLiveTitle.setHintTextColor(ContextCompat.getColor(getContext(), R.color.snow_white));
                });

        // throttleFirst lets the first tap through and drops the rest for 500 ms. For example,
        // taps at 0, 300 and 600 ms fire at 0 and 600. The other click streams below use the same
        // window.
        RxView.clicks(mBtnSwitch)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(event -> interactionListener.onSwitchRequested(this, mBtnSwitch));

        RxView.clicks(mBtnStart)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(view -> {
                    // A loading value that has never been set (null) blocks the start just as true
                    // does.
                    Boolean bIsLoading = publisherViewModel.getLoading().getValue();
                    return bIsLoading != null && !bIsLoading;
                })
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(event -> startBroadcast());

        RxView.clicks(mTxtPublication)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(event -> {
                    // This fragment is passed in as the listener, which is how onFragmentShown and
                    // onFragmentDismissed get called.
                    LivePublicSettingFragment.newInstance(this)
                            .show(getChildFragmentManager(), LiveCastCreateFragment.class.getSimpleName());
                });

        RxView.clicks(mBtnBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(event -> getActivity().finish());

        RxView.clicks(mBtnChangeLiveCover)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(event -> {
                    // Puts the cover button back to its normal state, in case isInputValid had
                    // turned it off for a missing cover.
                    mBtnChangeLiveCover.setActivated(true);
                    GalleryUtil.openGalleryChooser(getActivity(), this);
                });

        // Tapping empty space on the root layout closes the keyboard.
        RxView.clicks(mLayoutRoot)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(event -> KeyboardUtil.hideKeyboard(mEditLiveTitle));
    }

    /**
     * Cancels a running network test and hides its label before anything else, even if validation
     * then fails.
     */
    final void startBroadcast() {
        subscription.unsubscribe();
        mTxtNetworkTest.setVisibility(View.GONE);
        if (!isInputValid()) return;
        String title = getTitleText();
        // getTitleText does not trim, so a title made only of spaces gets past both empty checks.
        if (TextUtils.isEmpty(title)) return;

        // connect() completes without a value, so toSingleDefault(true) turns that completion into
        // a single item that flatMap can chain startLive onto. If the connection fails, the error
        // is printed, logged and shown as a toast. It is then replaced by an empty stream, so
        // startLive is never called and the error handler below never sees that failure.
        getLiveChatService().connect()
                .toSingleDefault(true)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> e.printStackTrace())
                .doOnError(t -> NeloLog.error("LiveCast chat session not connected", t.toString()))
                .doOnError(t -> Toast.makeText(getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show())
                .onErrorResumeNext(Observable.empty())
                .flatMap(x -> publisherViewModel.startLive(title, publicSettingViewModel.getPublicType().getValue()))
                .subscribe(Actions.empty(), throwable -> {
                    // Errors from startLive land here. Server code 701 shows the server's own
                    // message in a dialog and still goes on to handleError. Code 703 shows the
                    // error_reset_fcs dialog and returns, skipping handleError. Any other code,
                    // and any other kind of throwable, goes straight to handleError.
                    try {
                        SnowExceptionHandler.rethrow(throwable);
                    } catch (SnowApiServerException e) {
                        switch (e.getCode()) {
                            case 701:
                                DialogLiveCastError.showWithMessage(getChildFragmentManager(), e.getMessage());
                                break;
                            case 703:
                                DialogLiveCastError.showWithMessage(getChildFragmentManager(),
                                        getContext().getString(R.string.error_reset_fcs));
                                return;
                            default:
                                break;
                        }
                        SnowExceptionHandler.handleError(e);
                    } catch (Throwable t) {
                        SnowExceptionHandler.handleError(t);
                    }
                });
    }

    private String getTitleText() {
        //noinspection ConstantConditions
        return mEditLiveTitle.getText().toString();
    }

    /**
     * Checks the cover before the title, so only the first problem is reported. A missing cover
     * just deactivates the cover button without a message. A missing title turns the hint orange
     * and pops up hint_livetitle.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(publisherViewModel.getCoverImagePath().getValue())) {
            mBtnChangeLiveCover.setActivated(false);
            return false;
        }
        if (TextUtils.isEmpty(getTitleText())) {
            mEditLiveTitle.setHintTextColor(ContextCompat.getColor(getContext(), R.color.snow_orange));
            ErrorWindowCompat.show(R.string.hint_livetitle);
            return false;
        }
        return true;
    }


    private void initViews() {
        // Together with turning off horizontal scrolling, this lets the title wrap onto up to
        // three lines instead of scrolling sideways.
        mEditLiveTitle.setMaxLines(3);
        mEditLiveTitle.setHorizontallyScrolling(false);
        mBtnChangeLiveCover.setActivated(true);
        updatePublicationLabel(publicSettingViewModel.getPublicType().getValue());
        // Only errors are handled here, and they are printed and nothing more; the emitted result
        // is ignored.
        publisherViewModel.loadCoverInfo()
                .subscribe(Actions.empty(), throwable -> throwable.printStackTrace());
    }

    /**
     * Returns early once the views are unbound. With a non-empty path, the image loads
     * asynchronously, and the dim layer and camera icon appear when it completes. With an empty
     * path, a placeholder is shown and both overlays are hidden. Either way the network test
     * starts only after the cover state is settled.
     */
    private void loadCustomCover(String customCoverUrl) {
        if (mImgCustomCoverCamera == null) {
            return;
        }
        if (!TextUtils.isEmpty(customCoverUrl)) {
            ImageLoader.getInstance().displayImage(customCoverUrl, mImgCustomCoverImage, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // The load can finish after onDestroyView, so each view is checked again here.
                    if (mViewCustomCoverDim != null) {
                        mViewCustomCoverDim.setVisibility(View.VISIBLE);
                    }
                    if (mImgCustomCoverCamera != null) {
                        mImgCustomCoverCamera.setVisibility(View.VISIBLE);
                        observeNetworkState();
                    }
                }
            });
        } else {
            mImgCustomCoverImage.setImageResource(R.drawable.snowface_empty);
            // INVISIBLE rather than GONE keeps the overlays' space in the layout.
            mViewCustomCoverDim.setVisibility(View.INVISIBLE);
            mImgCustomCoverCamera.setVisibility(View.INVISIBLE);
            observeNetworkState();
        }
    }

    private void updatePublicationLabel(PublicType publicType) {
        // Only PRIVATE gets the private label; every other type shows the public-to-all label.
        switch (publicType) {
            case PRIVATE:
                mTxtPublication.setText(R.string.live_public_private);
                break;
            default:
                mTxtPublication.setText(R.string.live_public_all);
                break;
        }
    }

    @Override
    public void onFragmentDismissed(LivePublicSettingFragment fragment) {
        // Undoes the 0.2 alpha set by onFragmentShown. The null check skips the restore when the
        // dialog closes after the views are gone.
        if (mTxtPublication != null) {
            mTxtPublication.setActivated(false);
            mBtnBack.setAlpha(1f);
            mBtnSwitch.setAlpha(1f);
            mEditLiveTitle.setAlpha(1f);
        }
    }

    /**
     * The reverse of moveTitleAboveKeyboard. The title slides back to translation 0 over 200 ms,
     * and then, after a 200 ms delay, five controls fade back in, for 400 ms in total.
     */
    private void showControls() {
        if (mEditLiveTitle == null) {
            return;
        }
        // Cancelling first means the animator fields always point at the newest animations, and an
        // old fade cannot fight the new one.
        cancelAnimations();

        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        translationAnimator = ValueAnimator.ofFloat(mEditLiveTitle.getTranslationY(), 0).setDuration(200);
        translationAnimator.setInterpolator(accelerateDecelerateInterpolator);
        translationAnimator.addUpdateListener(new TranslationUpdateListener(mEditLiveTitle));
        translationAnimator.start();

        // All five views take the same animated value, which starts from the back button's current
        // alpha. The other four therefore jump to that alpha on the first frame.
        alphaAnimator = ValueAnimator
                .ofFloat(mBtnBack.getAlpha(), 1).setDuration(200);
        alphaAnimator.setInterpolator(accelerateDecelerateInterpolator);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mBtnBack));
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mBtnSwitch));
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mTxtPublication));
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mBtnStart));
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mBtnChangeLiveCover));
        alphaAnimator.setStartDelay(200);
        alphaAnimator.start();
    }

    @Override
    public void onKeyboardStateChanged(boolean visible, int currentHeight) {
        if (visible) {
            NLog.debug(TAG, "onKeyboardDetected() visible");
            moveTitleAboveKeyboard(currentHeight);
        } else {
            NLog.debug(TAG, "onKeyboardDetected() invisible");
            showControls();
        }
    }

    /**
     * Fades the controls out first, then after 200 ms slides the title so that its top sits at
     * half the keyboard height. For example, with height 800 and getTop() 1200, the target
     * translation is 400 − 1200 = −800, and the title ends up at y 400.
     */
    private void moveTitleAboveKeyboard(int height) {
        if (mEditLiveTitle == null) {
            return;
        }

        cancelAnimations();

        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        alphaAnimator = ValueAnimator
                .ofFloat(mBtnBack.getAlpha(), 0).setDuration(200);
        alphaAnimator.setInterpolator(accelerateDecelerateInterpolator);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mBtnBack));
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mBtnSwitch));
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mTxtPublication));
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mBtnStart));
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(mBtnChangeLiveCover));
        alphaAnimator.start();

        int title_margin = height / 2;
        translationAnimator = ValueAnimator.ofFloat(mEditLiveTitle.getTranslationY(), title_margin - mEditLiveTitle.getTop()).setDuration(200);
        translationAnimator.setInterpolator(accelerateDecelerateInterpolator);
        translationAnimator.setStartDelay(200);
        translationAnimator.addUpdateListener(new TranslationUpdateListener(mEditLiveTitle));
        translationAnimator.start();
    }

    /**
     * cancel() stops a ValueAnimator at its current value, so the next animation starts from
     * wherever the views were left.
     */
    private void cancelAnimations() {
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        if (translationAnimator != null && translationAnimator.isRunning()) {
            translationAnimator.cancel();
        }
    }

    @Override
    public void onFragmentShown(LivePublicSettingFragment fragment) {
        // Dims the back button, the switch button and the title to 0.2 while the public-setting
        // dialog is open.
        mTxtPublication.setActivated(true);
        mBtnBack.setAlpha(0.2f);
        mBtnSwitch.setAlpha(0.2f);
        mEditLiveTitle.setAlpha(0.2f);
    }

    private void observeNetworkState() {
        // The test runs only while the countdown LiveData has no value yet. Once a result exists,
        // later cover loads do not repeat it. The subscription is stored so that startBroadcast
        // and onDestroyView can cancel it.
        if (publisherViewModel.getCountdown().getValue() == null) {
            mTxtNetworkTest.setVisibility(View.VISIBLE);
            subscription = publisherViewModel.startCountdown()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), throwable -> {
                        // On failure the label is hidden. A TimeoutException gets its own
                        // network_timeout message, and everything else goes to the general
                        // handler.
                        mTxtNetworkTest.setVisibility(View.GONE);
                        throwable.printStackTrace();
                        try {
                            SnowExceptionHandler.rethrow(throwable);
                        } catch (TimeoutException e) {
                            ErrorWindowCompat.show(R.string.network_timeout);
                        } catch (Throwable t) {
                            SnowExceptionHandler.handleError(t);
                        }
                    });
        }

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request 30002 carries the picked image's path in the "file_path" extra. An empty path
        // asks the user to reopen the gallery; otherwise the image goes on to the crop screen,
        // whose result comes back to this fragment.
        if (requestCode == 30002) {
            if (resultCode == Activity.RESULT_OK) {
                String selectedImagePath = data.getStringExtra("file_path");
                if (TextUtils.isEmpty(selectedImagePath)) {
                    Toast.makeText(getContext(), getString(R.string.reopen_gallery), Toast.LENGTH_SHORT).show();
                } else {
                    CropProfileActivity.startForResult(LiveCastCreateFragment.this, selectedImagePath, true);
                }
            }
        } else if (requestCode == CropProfileActivity.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image is read from the profile photo file and uploaded only if it
                // exists. Upload errors go to the exception handler, which shows and prints them.
                File file = ImageProcess.getProfilePhotoFile();
                if (file != null && file.exists()) {
                    MLog.logLevel1("file size : " + file.length());

                    // Only upload errors are handled here; the emitted value is ignored.
                    publisherViewModel.uploadCustomCover(file)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Actions.empty(),
                                    throwable -> SnowExceptionHandler.handleError(throwable));
                }
            } else if (resultCode == CropProfileActivity.RESULT_REOPEN_GALLERY) {
                // The crop screen asked for another pick, so the user is told to reopen the
                // gallery. Other result codes are ignored.
                Toast.makeText(getContext(), getString(R.string.reopen_gallery), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the animated value into the target's alpha. At exactly 0 the view is made INVISIBLE,
     * so faded-out controls stop taking touches, and any positive value makes it visible again.
     */
    private static class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        AlphaUpdateListener(View target) {
            this.target = target;
        }
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float alphaValue = (float)animation.getAnimatedValue();
            target.setAlpha(alphaValue);
            target.setVisibility(alphaValue > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
    /**
     * Copies the animated value into the target's translationY, which moves the view without
     * changing its layout position or getTop().
     */
    private static class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        TranslationUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float y = (float) animation.getAnimatedValue();
            target.setTranslationY(y);
        }
    }

}
