/*
 * Runs the broadcaster side of a live cast. A GL surface shows the camera preview with filters and
 * stickers, and its renderer hands muxed FLV audio and video frames to the RTMP view model for
 * sending. observeLiveCastState folds the create response, the RTMP connection state, the live
 * cast status and the fragment lifecycle into one PublishState. Each state's handler switches the
 * renderer between previewing and encoding, shows or removes child screens and arms the retention
 * timer. Three activity-scoped view models, fetched in onAttach, carry the shared state, and
 * onViewCreated builds the renderer and views before it subscribes, because the state handlers
 * call the renderer directly.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.CameraManager;
import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.camera.CameraManagerImpl;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.camera.sticker.ContainerStickerChooserFragment;
import com.peldatia.nb.common.camera.sticker.MyStickerFragment;
import com.peldatia.nb.common.camera.sticker.StickerChooserFragment;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.camera.sticker.coachmark.FaceChangeCoachMarkController;
import com.peldatia.nb.common.camera.sticker.coachmark.FaceDetectionCoachMarkController;
import com.peldatia.nb.common.camera.sticker.coachmark.HandDetectionCoachMarkController;
import com.peldatia.nb.common.camera.sticker.coachmark.TriggerCoachMarkController;
import com.peldatia.nb.common.camera.sticker.coachmark.WorldStickerCoachMarkController;
import com.peldatia.nb.common.camera.sticker.search.StickerSearchDialogFragment;
import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.component.SnowFilterControlSeekBar;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.dialog.SnowTopImageDialog;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareFactory;
import com.peldatia.nb.common.component.share.common.SendIntentChooserShare;
import com.peldatia.nb.common.component.view.AutoFocusIndicateCrosshairView;
import com.peldatia.nb.common.component.view.SnowGLSurfaceView;
import com.peldatia.nb.common.encoder.AudioRecordPrivilege;
import com.peldatia.nb.common.encoder.rtmp.MovieEncoder4Rtmp;
import com.peldatia.nb.common.filter.sticker.SnowMusicStickerPlayer;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.rx.ObservableUtils;
import com.peldatia.nb.common.rx.properyanimator.RxProperyAnimator;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.BuildTypes;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.nb.common.util.MLog;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.FilterInfoSharedPref;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.intro.IntroPermissionCheckActivity;
import com.peldatia.snow.feature.intro.RealSplashActivity;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.constants.LiveCastOpenType;
import com.peldatia.snow.feature.livecast.constants.LiveCastPublishQualityType;
import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.feature.livecast.end.LiveCastEndPublisherFragment;
import com.peldatia.snow.feature.livecast.lifecycle.LifecycleUtils;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;
import com.peldatia.snow.feature.livecast.lifecycle.ViewModelFactory;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.overlay.LiveCastOverlayAdapter;
import com.peldatia.snow.feature.livecast.participant.OnSaveBitmapListener;
import com.peldatia.snow.feature.livecast.publisher.create.LiveCastCreateFragment;
import com.peldatia.snow.feature.livecast.publisher.create.LiveCastPublisherViewModel;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;
import com.peldatia.snow.object.response.livecast.LiveCastStopResponse;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.rtmp.muxer.SrsFlvMuxer;
import com.snowcorp.snow.camera.CameraConstants.CameraScaleType;
import com.snowcorp.snow.camera.CoreRenderer;
import com.snowcorp.snow.camera.IRenderProcessListener;
import com.snowcorp.snow.camera.RenderableChecker;
import com.snowcorp.snow.camera.filter.FilterChangeListener;
import com.snowcorp.snow.camera.filter.FilterChooserFragment;
import com.snowcorp.snow.camera.filter.FilterControlValueChangeListener;
import com.snowcorp.snow.camera.filter.SupportedFilters;
import com.snowcorp.snow.camera.renderer.LiveCastRenderer;
import com.snowcorp.snow.livecast.component.ILikeAnimationListener;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.observers.Subscribers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 라이브 방송을 하는 화면의 Fragment
 * <p>
 * 카메라 프리뷰와 오버레이 페이지를 ViewPager 로 좌우 스와이프하여 전환할 수 있습니다.
 */
public class LiveCastPublisherFragment
        extends BaseLiveCastFragment
        implements ViewPager.OnPageChangeListener,
        ContainerStickerChooserFragment.StickerSearchDialogCallback,
        MyStickerFragment.StickerSettingsDialogCallback,
        StickerChooserFragment.StickerActionListener,
        StickerSearchDialogFragment.StickerSearchActionListener,
        IOnBackPressedListener,
        KeyboardDetector.OnKeyboardDetectListener,
        LiveCastDisconnectedFragment.OnInteractionListener,
        LiveCastOverlayPublisherFragment.OnPublisherClickListener,
        LiveCastCreateFragment.OnInteractionListener,
        RenderableChecker,
        ILikeAnimationListener {

    /**
     * Declaration order matters: resolvePublishState compares ordinals against CREATED, so the
     * states that need a create response are declared after it and FINISHED comes first. A failed
     * RTMP attempt is mapped to CONNECTING by the resolver.
     */
    enum PublishState {
        FINISHED, // 종료 상태
        INIT,
        CREATED,
        DISCONNECTED,
        CONNECTING,
        CONNECTION_FAILED,
        CONNECTED,
        CONNECTED_AND_PUBLISHING,
    }

    /**
     * Both tags hold the simple class name; TAG labels the Rx transformer logs and LOG_TAG the
     * NLog calls.
     */
    static final String TAG = LiveCastPublisherFragment.class.getSimpleName();

    static final String LOG_TAG = LiveCastPublisherFragment.class.getSimpleName();

    /**
     * An orientation-specific layout tweak; updateViewController picks the portrait or landscape
     * implementation and calls apply at once.
     */
    interface ViewController {
        void apply();
    }

    /**
     * Host for the SnowGLSurfaceView that initRenderer creates in code and adds at full size.
     */
    @BindView(R.id.area_glsurfaceview) FrameLayout mAreaGLSurfaceView;

    @BindView(R.id.layout_more) View mLayoutMore;

    @BindView(R.id.layout_more_bottom) View mLayoutMoreBottom;

    /**
     * The inflated layout kept from onCreateView; initCoachMarks looks up the coach-mark areas in
     * it, and the end screens clear its keep-screen-on flag.
     */
    View rootView;

    @BindView(R.id.btn_share) View mBtnShare;

    @BindView(R.id.btn_tap_flash) CheckedTextView mBtnTapFlash;

    @BindView(R.id.area_filter_chooser) View mAreaFilterChooser;

    /**
     * Holds the overlay pages once setUpOverlayPages sets an adapter; it is made INVISIBLE, not
     * GONE, while a chooser is open or the controls are hidden.
     */
    @BindView(R.id.view_pager) ViewPager mViewPager;

    /**
     * Shown by startCountDown during the 3-2-1 count and hidden again by showPublisherUi and
     * hideControls.
     */
    @BindView(R.id.area_countdown) FrameLayout mAreaCountDown;

    @BindView(R.id.area_capture_animation) RelativeLayout mLayoutCaptureAnimation;

    @BindView(R.id.txt_count_down) TextView mTxtCountDown;

    @BindView(R.id.txt_filter_name) TextView mTxtFilterName;

    /**
     * Touches here go to a ControlTouchListener; the area is faded in and scaled out around the
     * choosers and the settings dialog.
     */
    @BindView(R.id.area_action_buttons) View mAreaActionButtons;

    @BindView(R.id.area_sticker_chooser_container) View mAreaStickerChooserContainer;

    @BindView(R.id.camera_layout) View mCameraLayout;

    @BindView(R.id.auto_focus_indicate) AutoFocusIndicateCrosshairView mAutoFocusIndicateCrosshairView;

    @BindView(R.id.icon_movie_recording_started) View mIconMovieRecordingStarted;

    /**
     * The five coach-mark controllers are built in initCoachMarks; clearSticker and applySticker
     * call them without null checks, so neither may run before setUpViews.
     */
    FaceChangeCoachMarkController faceChangeCoachMark;

    FaceDetectionCoachMarkController faceDetectionCoachMark;

    TriggerCoachMarkController triggerCoachMark;

    WorldStickerCoachMarkController worldStickerCoachMark;

    HandDetectionCoachMarkController handDetectionCoachMark;

    /**
     * Created once in initRenderer and reused; onStartChanged resumes it and pauseCamera pauses
     * it.
     */
    SnowGLSurfaceView glSurfaceView;

    /**
     * Created once in initRenderer with the quality type's size and bitrates; startPreview,
     * startEncoding, pauseCamera and several sticker methods call it without a null check, so they
     * rely on onViewCreated having run.
     */
    LiveCastRenderer renderer;

    /**
     * Source of the encode width and height and of the start, minimum and maximum bitrates that
     * initRenderer passes to the renderer; it is read only there.
     */
    LiveCastPublishQualityType qualityType = LiveCastPublishQualityType.HIGH_QUALITY;

    /**
     * Created on the first showStickerChooser call and kept for later calls; the other methods
     * that touch it check for null first.
     */
    ContainerStickerChooserFragment stickerChooser;

    /**
     * Cleared to false each time applySticker sets a new sticker.
     */
    AtomicBoolean stickerTriggered = new AtomicBoolean(false);

    /**
     * The sticker object the renderer returned from setSticker, or null when none is applied;
     * clearSticker tears down only when it is non-null, and getCurrentText reports its id to the
     * sticker chooser.
     */
    Sticker currentSticker;

    /**
     * Main-looper handler; the renderer's camera-switch callback is posted through it so that
     * onCameraSwitched updates views on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the connect subscription and the QA polling interval; onDestroyView unsubscribes it,
     * and in RxJava any subscription added to an already unsubscribed CompositeSubscription is
     * unsubscribed at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Starts as an already-unsubscribed subscription so disconnectRtmp can call unsubscribe before
     * connect has ever run.
     */
    private Subscription connectSubscription = Subscriptions.unsubscribed();

    /**
     * Renderer callbacks: a capture start plays the fade-in and scale-out on the capture area, and
     * a render error shows a dialog whose confirm action restarts the app from the splash screen.
     */
    private IRenderProcessListener renderProcessListener = new IRenderProcessListener() {
        @Override
        public void onCaptureStarted(int fadeInDuration, int fadeOutDuration) {
            showCaptureAnimation(fadeInDuration, fadeOutDuration);
        }

        @Override
        public void onRenderError(int messageResId) {
            showUnknownErrorDialog(messageResId);
        }
    };

    /**
     * The saved-bitmap and error callbacks both end in onStreamingStopped, so capture mode is left
     * and the orientation lock released whichever way the capture ends.
     */
    private OnSaveBitmapListener saveBitmapListener = new OnSaveBitmapListener() {
        @Override
        public void onBitmapSaved(Bitmap bitmap) {
            onStreamingStopped();
        }

        @Override
        public void onError(Exception e) {
            onStreamingStopped();
        }
    };

    private FilterChooserFragment filterChooser;

    /**
     * Handed to the filter chooser: it reports the full screen height as the preview height and
     * turns off the color-background mode.
     */
    private CameraPreviewFragment.ChangeRatioUiListener changeRatioUiListener = new CameraPreviewFragment.ChangeRatioUiListener() {
        @Override
        public int getPreviewHeight() {
            return ScreenUtil.getScreenSize().y;
        }

        @Override
        public boolean isColorBackgroundMode() {
            return false;
        }
    };

    /**
     * Created in onViewCreated on the root view; onKeyboardStateChanged receives its events and
     * onDestroyView removes the listener.
     */
    private KeyboardDetector keyboardDetector;

    /**
     * Starts unsubscribed so the first startRetentionTimer call arms the timer and
     * stopRetentionTimer has nothing to cancel.
     */
    private Subscription retentionSubscription = Subscriptions.unsubscribed();

    /**
     * Persists the distortion slider value and passes it to the renderer divided by 40, so
     * progress 20 gives strength 0.5 and progress 40 gives 1.0.
     */
    private SnowFilterControlSeekBar.ProgressListener filterProgressListener = new SnowFilterControlSeekBar.ProgressListener() {
        @Override
        public void onFilterProgressChanged(SeekBar seekBar, int progress) {
            CommonInfoSharedPref.getPrefs().setDistortionCustomIntensity(progress);
            renderer.setDistortionStrength(progress / 40.0F);
        }
    };

    /**
     * Stores whether the user shows the distortion slider; updateStickerChooser reads the stored
     * flag back before it decides the slider's visibility.
     */
    private ContainerStickerChooserFragment.DistortionSeekBarVisibleChangeListener distortionListener =
            visible -> CommonInfoSharedPref.getPrefs().setDistortionIntensitySeekbarVisible(visible);

    /**
     * Posted by showFilterName with an 1100 ms delay; it starts a 500 ms fade-out and sets the
     * label GONE, and the null check covers a run when the view field is no longer bound.
     */
    private Runnable hideFilterNameRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTxtFilterName != null) {
                Animation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                alphaAnimation.setDuration(500L);
                alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                mTxtFilterName.startAnimation(alphaAnimation);
                ViewHelper.goneViews(mTxtFilterName);
            }
        }
    };

    /**
     * onValueChanging forwards each intermediate value while the user drags, and onValueChanged
     * passes the final one to applyFilterIntensity; both do nothing before initRenderer has
     * created the renderer.
     */
    private FilterControlValueChangeListener filterValueChangeListener = new FilterControlValueChangeListener() {
        public void onValueChanging(float filterValue) {
            if (renderer != null) {
                renderer.setFilterIntensity(filterValue);
            }
        }

        public void onValueChanged(float filterValue) {
            if (renderer != null) {
                renderer.applyFilterIntensity(filterValue);
            }
        }
    };

    /**
     * Lets the filter chooser ask whether the renderer is busy and apply a filter by its id.
     */
    private FilterChangeListener filterChangeListener = new FilterChangeListener() {
        public boolean isRenderingBusy() {
            return renderer != null && renderer.isBusy();
        }

        @Override
        public boolean changeFilter(String filterId) {
            // Returns false when the renderer is missing, the id matches no SupportedFilters
            // entry, or setFilter refuses; the name label is shown only on success, while a known
            // filter's name is written to the publishing info even when setFilter returns false.
            boolean setSucceed = false;
            if (renderer != null) {
                SupportedFilters filter = SupportedFilters.findByName(filterId);

                if (filter != null) {
                    setSucceed = renderer.setFilter(filter);
                    if (setSucceed) {
                        showFilterNameRes(filter.getNameResId());
                    }

                    LiveCastPublishingInfo.getInstance().setFilterId(filter.name());
                }
            }
            return setSucceed;
        }
    };

    /**
     * Unsubscribing first stops connect's retry loop, which would otherwise start another
     * connection attempt after the view model disconnects.
     */
    void disconnectRtmp() {
        connectSubscription.unsubscribe();
        rtmpViewModel.disconnect();
    }

    /**
     * Cancels any earlier attempt, then subscribes to rtmpViewModel.connect with an endless retry:
     * each error becomes a 2-second timer after which the source is resubscribed, so three
     * immediate failures lead to new attempts about 2, 4 and 6 seconds after the first, and no
     * error reaches the empty subscriber.
     */
    final void connect() {
        if (connectSubscription != null && !connectSubscription.isUnsubscribed()) {
            connectSubscription.unsubscribe();
        }

        connectSubscription = rtmpViewModel.connect()
                .retryWhen(errors -> errors.flatMap(error -> Observable.timer(2L, TimeUnit.SECONDS)))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ObservableUtils.createTransformer(TAG, "connect"))
                .subscribe(Subscribers.empty());

        // Added to the composite so onDestroyView also ends a pending retry.
        subscriptions.add(connectSubscription);
    }

    /**
     * True only when the create response exists and carries a non-empty channel name; back press
     * and the ongoing notification use it to tell whether a broadcast has been set up.
     */
    private boolean hasChannelName() {
        return infoViewModel.getCreateResponseData().getValue() != null &&
                !TextUtils.isEmpty(infoViewModel.getCreateResponseData().getValue().getChannelName());
    }

    /**
     * Guarded by a lookup of the simple-class-name tag that addChildFragment assigns, so a
     * repeated INIT does not add a second create screen.
     */
    final void showCreateFragment() {
        if (findChildFragment(LiveCastCreateFragment.class.getSimpleName()) == null) {
            addChildFragment(LiveCastCreateFragment.newInstance());
        }
    }

    /**
     * The renderer must exist before the coach marks and the orientation controller are set up,
     * and this whole method must finish before observeLiveCastState, whose handlers use the
     * renderer and coach marks.
     */
    private void setUpViews() {
        initRenderer();
        initCoachMarks();

        mAreaActionButtons.setOnTouchListener(new ControlTouchListener());

        updateViewController(getResources().getConfiguration());
    }

    private void initCoachMarks() {
        faceDetectionCoachMark = new FaceDetectionCoachMarkController(
                rootView.findViewById(R.id.area_face_detection_coach_mark)
        );

        faceChangeCoachMark = new FaceChangeCoachMarkController(
                rootView.findViewById(R.id.area_face_change_coach_mark)
        );

        worldStickerCoachMark = new WorldStickerCoachMarkController(
                rootView.findViewById(R.id.area_worldsticker_coach_mark)
        );

        // The trigger coach mark gets a supplier rather than a value, so it reads the camera
        // facing at the moment it needs it instead of at setup.
        triggerCoachMark = new TriggerCoachMarkController(
                rootView.findViewById(R.id.area_trigger_coach_mark),
                () -> CameraManagerCreator.getInstance().isFrontCamera()
        );

        // The hand-detection coach marks use the action-button area rather than a dedicated
        // layout.
        handDetectionCoachMark = new HandDetectionCoachMarkController(mAreaActionButtons);
    }

    /**
     * Each part is built only while its field is null, so a second call reuses the existing
     * surface and renderer.
     */
    private void initRenderer() {
        if (glSurfaceView == null) {
            glSurfaceView = new SnowGLSurfaceView(getActivity());
            glSurfaceView.requestFocus();
            // Requests an OpenGL ES 2.0 context with 8-bit RGBA, a 16-bit depth buffer and no
            // stencil, and asks GLSurfaceView to keep the EGL context across onPause so GL
            // resources need not be rebuilt when the surface resumes.
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            glSurfaceView.setPreserveEGLContextOnPause(true);
            glSurfaceView.setFocusableInTouchMode(true);

            mAreaGLSurfaceView.addView(glSurfaceView,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
        }

        if (renderer == null) {
            int width = qualityType.getWidth();
            int height = qualityType.getHeight();
            int startBitrate = qualityType.getStartBitrate();
            int maxBitrate = qualityType.getMaxBitrate();
            int minBitrate = qualityType.getMinBitrate();
            // The muxer callback goes into the renderer here; encoded frames come back through
            // dataOutputCallback, which forwards them to the RTMP view model.
            renderer = new LiveCastRenderer(glSurfaceView, dataOutputCallback, width, height, minBitrate, maxBitrate, startBitrate);
            renderer.setRenderProcessListener(renderProcessListener);
            renderer.setOnSaveBitmapListener(saveBitmapListener);
            renderer.setOnBitrateListener(bitrateListener);

            // Seeds the surface's source size with the quality size; cameraManagerCallback
            // replaces it once the camera reports its actual preview size.
            setPreviewSize(qualityType.getWidth(), qualityType.getHeight());

            // GLSurfaceView throws IllegalStateException when setRenderer is called a second time,
            // and that case is caught so the existing renderer stays; setRenderMode is only valid
            // after setRenderer, hence the order. With RENDERMODE_WHEN_DIRTY a frame is drawn only
            // when a render is requested, not continuously.
            try {
                glSurfaceView.setRenderer(renderer);
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            } catch (IllegalStateException ex) {
            }
        }
    }

    /**
     * Release-QA builds poll showPublishingInfo every 500 ms on the main thread for as long as the
     * composite subscription lives.
     */
    private void initPublishingState() {
        if (BuildTypes.isReleaseQaBuild()) {
            subscriptions.add(Observable.interval(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> showPublishingInfo())
            );
        }

        if (AppUtils.isHuaweiDevice()) {
            new AudioRecordPrivilege();
        }

        // Seeds the publishing info with the last saved filter, so the info dialog shows a filter
        // before changeFilter first runs.
        LiveCastPublishingInfo.getInstance().setFilterId(FilterInfoSharedPref.getPrefs().getLastFilter().name());
    }

    /**
     * Records each bitrate change the encoder reports so the QA info dialog can show it.
     */
    private MovieEncoder4Rtmp.OnBitrateListener bitrateListener = new MovieEncoder4Rtmp.OnBitrateListener() {
        @Override
        public void onBitrateChanged(int bitrate) {
            LiveCastPublishingInfo.getInstance().setBitRate(bitrate);
        }
    };

    /**
     * Bridge from the muxer to the network: every muxed audio and video frame is handed to the
     * RTMP view model with its tag bytes, size and timestamp.
     */
    private SrsFlvMuxer.OnDataOutputCallback dataOutputCallback = new SrsFlvMuxer.OnDataOutputCallback() {

        @Override
        public void onAudioFrame(SrsFlvMuxer muxer, SrsFlvMuxer.SrsFlvFrame frame) {
            // Only audio frames pass a key-frame flag and refresh the pending-frame count shown as
            // buffer size; video frames leave that count untouched.
            rtmpViewModel.sendAudioFrame(frame.tag.data(), frame.tag.size(), frame.timestamp, frame.isKeyFrame());
            LiveCastPublishingInfo.getInstance().setBufferSize(muxer.getPendingFrameCount());
        }

        @Override
        public void onVideoFrame(SrsFlvMuxer muxer, SrsFlvMuxer.SrsFlvFrame frame) {
            rtmpViewModel.sendVideoFrame(frame.tag.data(), frame.tag.size(), frame.timestamp);
        }

        @Override
        public void onMuxerMessage(SrsFlvMuxer muxer, String message) {
            MLog.logLevel1(message);
        }
    };

    /**
     * Activity-scoped view models shared with the child screens; all three are fetched in
     * onAttach, before any lifecycle method here uses them.
     */
    LiveCastInfoViewModel infoViewModel;
    private LiveCastRtmpViewModel rtmpViewModel;
    LiveCastPublisherViewModel publisherViewModel;

    /**
     * Builds the state machine that drives the whole screen; it must run after setUpViews, because
     * the handlers below touch the renderer and views.
     */
    private void observeLiveCastState() {
        Observable<LiveCastCreateResponse> responses =
                LiveDataUtils.liveDataToObservable(this, infoViewModel.getCreateResponseData());

        Observable<LiveCastRtmpViewModel.RtmpState> rtmpStates =
                LiveDataUtils.liveDataToObservable(this, rtmpViewModel.getState());

        // startWith(ON_AIR) lets combineLatest emit before the first LiveCast arrives, since
        // combineLatest waits until every source has produced a value; any later status other than
        // ON_AIR turns the state into FINISHED.
        Observable<LiveCastStatus> liveCastStatus =
                LiveDataUtils.liveDataToObservable(this, infoViewModel.getLiveCastData())
                        .map(liveCast -> LiveCastStatus.find(liveCast.getLiveCastStatus()))
                        .startWith(LiveCastStatus.ON_AIR);

        // Every change in any of the four inputs, lifecycle events included, builds a fresh
        // PublishStateDistinguisher; distinctUntilChanged drops repeats so a handler runs once per
        // transition, and each filtered subscription below subscribes to this chain separately and
        // keeps its own history.
        Observable<PublishState> publishStates = Observable.combineLatest(
                responses,
                rtmpStates,
                liveCastStatus,
                LifecycleUtils.lifecycleEvents(this),
                (LiveCastCreateResponse response, LiveCastRtmpViewModel.RtmpState rtmpState,
                        LiveCastStatus status, Lifecycle lifecycle) ->
                        new PublishStateDistinguisher(response, rtmpState, status, lifecycle)
        )
                .map(PublishStateDistinguisher::getPublishState)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());

        // INIT
        publishStates.filter(state -> state == PublishState.INIT)
                .compose(LifecycleUtils.untilLifecycle(this))
                .compose(ObservableUtils.createTransformer(TAG, "LIVECAST STATE INIT"))
                .subscribe(state -> {
                    // INIT: there is no create response yet, so the create screen is shown, the
                    // renderer keeps previewing and any RTMP connection left over is dropped.
                    showCreateFragment();
                    startPreview();
                    disconnectRtmp();
                });

        // CREATED
        publishStates.filter(state -> state == PublishState.CREATED)
                .compose(LifecycleUtils.untilLifecycle(this))
                .compose(ObservableUtils.createTransformer(TAG, "LIVECAST STATE CREATED"))
                .subscribe(state -> {
                    // CREATED: the countdown and the RTMP connection start side by side; the
                    // streaming UI waits for both, because the connected handlers below also need
                    // the enabled flag that the countdown sets.
                    startCountDown();
                    connect();
                });

        // DISCONNECTED
        publishStates.filter(state -> state == PublishState.DISCONNECTED)
                .compose(LifecycleUtils.untilLifecycle(this))
                .compose(ObservableUtils.createTransformer(TAG, "LIVECAST STATE DISCONNECTED"))
                .subscribe(state -> {
                    // DISCONNECTED: encoding stops, the disconnected screen replaces the child
                    // container, a reconnect starts and the 3-minute retention timer bounds how
                    // long the broadcaster can wait before exitToCamera; the info dialog shows 0
                    // for the connection.
                    startPreview();
                    hideControls();
                    addChildFragment(LiveCastDisconnectedFragment.newInstance());
                    connect();
                    startRetentionTimer();
                    LiveCastPublishingInfo.getInstance().setStreamConnected(0);
                });

        // Pairs each state with the enabled flag; distinctUntilChanged on the pair lets the same
        // state pass again once enabled flips, so a connection made during the countdown shows the
        // UI as soon as the countdown ends.
        Observable<Pair<PublishState, Boolean>> combined = Observable.combineLatest(
                publishStates,
                LiveDataUtils.liveDataToObservable(this, publisherViewModel.getEnabled()),
                (PublishState state, Boolean enabled) -> new Pair<PublishState, Boolean>(state, enabled)
        )
                .distinctUntilChanged();

        // CONNECTED
        combined.filter(pair -> pair.first == PublishState.CONNECTED)
                .filter(pair -> pair.second)
                .map(pair -> pair.first)
                .compose(LifecycleUtils.untilLifecycle(this))
                .compose(ObservableUtils.createTransformer(TAG, "LIVECAST STATE CONNECTED"))
                .subscribe(state -> {
                    // CONNECTED means the RTMP link is up while the fragment is below STARTED: the
                    // overlay and publisher UI are set up (setUpOverlayPages does nothing after
                    // its first call), the renderer keeps previewing, the retention timer runs and
                    // an ongoing notification reopens the publisher screen when tapped.
                    removeChildFragment(LiveCastDisconnectedFragment.class.getSimpleName());
                    setUpOverlayPages();
                    showPublisherUi();
                    LiveCastPublishingInfo.getInstance().setStreamConnected(1);
                    startPreview();
                    startRetentionTimer();
                    showPublishingNotification();
                });

        // CONNECTED_AND_PUBLISHING
        combined.filter(pair -> pair.first == PublishState.CONNECTED_AND_PUBLISHING)
                .filter(pair -> pair.second)
                .map(pair -> pair.first)
                .compose(LifecycleUtils.untilLifecycle(this))
                .compose(ObservableUtils.createTransformer(TAG, "LIVECAST STATE CONNECTED_AND_PUBLISHING "))
                .subscribe(state -> {
                    // CONNECTED_AND_PUBLISHING: the fragment is at least STARTED, so the
                    // notification is withdrawn, the renderer switches to encoding and the
                    // retention timer is cancelled.
                    removeChildFragment(LiveCastDisconnectedFragment.class.getSimpleName());
                    setUpOverlayPages();
                    showPublisherUi();
                    LiveCastPublishingInfo.getInstance().setStreamConnected(1);
                    cancelPublishingNotification();
                    startEncoding();
                    stopRetentionTimer();
                });

        // FINISHED
        combined.filter(pair -> pair.first == PublishState.FINISHED)
                .map(pair -> pair.first)
                .compose(LifecycleUtils.untilLifecycle(this))
                .compose(ObservableUtils.createTransformer(TAG, "LIVECAST STATE FINISHED"))
                .subscribe(state -> {
                    // FINISHED does not wait for the enabled flag; it returns to previewing,
                    // closes the connection, removes the sticker while keeping its saved id, hides
                    // the controls and stops the retention timer before it picks the end screen.
                    startPreview();
                    disconnectRtmp();
                    resetSticker();
                    hideControls();
                    stopRetentionTimer();
                    // ENDED with a stop response shows the statistics end screen; ENDED without
                    // one and every unlisted status leave for the camera; ENDED_BY_ADMIN shows the
                    // policy-violation end screen.
                    switch (infoViewModel.getStatus()) {
                        case ENDED: {
                            LiveCastStopResponse response = infoViewModel.getStopResponse();
                            if (response != null) {
                                showStoppedScreen(response);
                                break;
                            }
                            exitToCamera();
                            break;
                        }
                        case ENDED_BY_ADMIN:
                            showEndedScreen();
                            break;
                        default:
                            exitToCamera();
                            break;
                    }
                });
    }

    /**
     * Pure mapping from one snapshot of the four inputs to a PublishState, resolved in the
     * constructor and logged.
     */
    class PublishStateDistinguisher {
        private LiveCastCreateResponse response;
        private LiveCastRtmpViewModel.RtmpState rtmpState;
        private LiveCastStatus liveCastStatus;
        private PublishState publishState;
        private Lifecycle lifecycle;

        public PublishStateDistinguisher(LiveCastCreateResponse response,
                                         LiveCastRtmpViewModel.RtmpState rtmpState,
                                         LiveCastStatus liveCastStatus,
                                         Lifecycle lifecycle) {
            this.response = response;
            this.rtmpState = rtmpState;
            this.liveCastStatus = liveCastStatus;
            this.lifecycle = lifecycle;

            resolvePublishState();

            // The log call dereferences rtmpState, liveCastStatus and lifecycle, so only the
            // create response may be null here.
            MLog.logLevel1(
                    this.publishState.toString(),
                    (this.response == null ? false : true),
                    this.rtmpState.toString(),
                    this.liveCastStatus.toString(),
                    this.lifecycle.getCurrentState().toString()
            );
        }

        /**
         * Worked cases: status ENDED gives FINISHED whatever else holds; ON_AIR or a null status
         * with no create response gives INIT; with a response, RTMP CONNECTED and lifecycle
         * RESUMED give CONNECTED_AND_PUBLISHING, the same with lifecycle CREATED gives CONNECTED;
         * CONNECTING or CONNECTION_FAILED give CONNECTING, STOPPED or DISCONNECTED give
         * DISCONNECTED, and any other RTMP state leaves CREATED.
         */
        private void resolvePublishState() {
            publishState = PublishState.INIT;
            if (liveCastStatus != null && liveCastStatus != LiveCastStatus.ON_AIR) {
                // 별다른 동작 없이 FINISH
                publishState = PublishState.FINISHED;
            } else {
                if (response != null) {
                    publishState = PublishState.CREATED;
                } else {
                    return;
                }

                if (publishState.ordinal() >= PublishState.CREATED.ordinal()) {
                    // create 값이 있을 떄

                    if (rtmpState == LiveCastRtmpViewModel.RtmpState.CONNECTED) {
                        publishState = PublishState.CONNECTED;

                        // isAtLeast(STARTED) holds for STARTED and RESUMED, so encoding is chosen
                        // only while the screen is visible.
                        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            publishState = PublishState.CONNECTED_AND_PUBLISHING;
                        }
                    } else if (rtmpState == LiveCastRtmpViewModel.RtmpState.CONNECTING
                            || rtmpState == LiveCastRtmpViewModel.RtmpState.CONNECTION_FAILED) {
                        publishState = PublishState.CONNECTING;
                    } else if (rtmpState == LiveCastRtmpViewModel.RtmpState.STOPPED
                            || rtmpState == LiveCastRtmpViewModel.RtmpState.DISCONNECTED) {
                        publishState = PublishState.DISCONNECTED;
                    }
                }
            }
        }

        public PublishState getPublishState() {
            return publishState;
        }
    }

    /**
     * Releases the shared camera and unregisters the preview-size callback that onStartChanged
     * registered.
     */
    private void releaseCamera() {
        CameraManagerCreator.getInstance().release();
        CameraManagerCreator.getInstance().removeCallback(cameraManagerCallback);
    }

    /**
     * Stops the accelerometer and pauses the GL surface, then the renderer; the renderer is not
     * null-checked, so initRenderer must have run.
     */
    private void pauseCamera() {
        Accelerometer.getInstance().stop();

        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }

        renderer.pause();
    }

    /**
     * Also dismisses any top-image dialog still open and clears the field.
     */
    private void hideStickerChooserAnimated(boolean animate) {
        setViewVisibleAnimated(mAreaStickerChooserContainer, false, animate);

        if (topImageDialog != null && topImageDialog.isShowing()) {
            topImageDialog.dismiss();
            topImageDialog = null;
        }
    }

    /**
     * Finishing is enough while this screen is resumed; when it is not, a bus event also asks the
     * home page to switch to the camera tab.
     */
    final void exitToCamera() {
        finishActivity();

        if (!isResumed()) {
            BusProvider.getInstance().post(new HomePageMoveToEvent(HomePageType.CAMERA));
        }
    }

    /**
     * Passes reset=false, so the sticker leaves the renderer but its id stays saved and
     * showPublisherUi can restore it later.
     */
    final void resetSticker() {
        clearSticker(false);
    }

    private void hideStickerChooser() {
        hideStickerChooserAnimated(true);
    }

    /**
     * Closes the more menu, then builds the share text from the live cast's title and publisher
     * id; it expects getLiveCastData to hold a value.
     */
    @OnClick(R.id.btn_share) public void onClickShare() {
        animateSlide(mLayoutMoreBottom, false);
        ViewHelper.goneViews(mLayoutMore);
        Context context = getContext();
        String shareText = SnsShare.buildShareText(context.getString(R.string.label_livecast_share_live_msg,
                infoViewModel.getLiveCastData().getValue().getTitle()),
                infoViewModel.getLiveCastData().getValue().getPublisherId());

        SnsShareFactory.getShare(SnsShare.SnsAppType.SEND_INTENT_CHOOSER)
                .shareText(getActivity(), null, shareText, SendIntentChooserShare.AddType.ALL);
    }

    @OnClick(R.id.btn_tap_flash) public void onClickFlash() {
        // The current torch state decides whether the flash is turned on or off and how the button
        // is checked.
        if (!CameraManagerCreator.getInstance().isTorchMode()) {
            CameraManagerCreator.getInstance().setTorchEnabled(true);
            mBtnTapFlash.setChecked(true);
        } else {
            CameraManagerCreator.getInstance().setTorchEnabled(false);
            mBtnTapFlash.setChecked(false);
        }
    }

    /**
     * Tapping outside the more menu slides its bottom bar down and hides it.
     */
    @OnClick(R.id.on_click_more_background) public void onClickMoreBackground() {
        if (mLayoutMore.getVisibility() == View.VISIBLE) {
            mLayoutMoreBottom.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out));
            mLayoutMore.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_tap_filter) public void onClickFilter() {
        ViewHelper.goneViews(mLayoutMore);
        showFilterChooser();
    }

    @OnClick(R.id.on_click_title_change) public void onClickTitleChange() {
        showTitleChangeDialog();
    }

    private boolean isStickerChooserVisible() {
        return mAreaStickerChooserContainer != null && mAreaStickerChooserContainer.getVisibility() == View.VISIBLE;
    }

    final void stopMusicSticker() {
        SnowMusicStickerPlayer.getInstance().suspend();
    }

    /**
     * Runs only while the enabled flag is false and expects that LiveData to hold a value, since
     * it is unboxed. It hides the controls, shows the countdown area, waits 500 ms, then counts 3,
     * 2, 1 at 200 ms scale plus 500 ms fade each, so enabled turns true about 2.6 s after the call
     * and the connected handlers may then show the UI.
     */
    final void startCountDown() {
        if (!publisherViewModel.getEnabled().getValue()) {
            Completable.fromAction(this::hideControls)
                    .doOnCompleted(() -> mAreaCountDown.setVisibility(View.VISIBLE))
                    .andThen(Completable.timer(500L, TimeUnit.MILLISECONDS))
                    .andThen(countDownCompletable(3))
                    .andThen(countDownCompletable(2))
                    .andThen(countDownCompletable(1))
                    .subscribe(() -> publisherViewModel.getEnabled().setValue(true));
        }
    }

    /**
     * Four steps in order on the main thread: show the digit at 1.5x scale and full alpha, shrink
     * it to 1.0 over 200 ms, fade it to 0 over 500 ms, then hide it. The animation steps are
     * deferred so each animator is built when its step starts, not when the chain is assembled.
     */
    private Completable countDownCompletable(int count) {
        final TextView textView = mTxtCountDown;
        return Completable.concat(
                Completable.complete()
                        .doOnCompleted(() -> {
                            RxView.visibility(textView).call(true);
                            RxTextView.text(textView).call(Integer.toString(count));
                            ViewCompat.setScaleX(textView, 1.5F);
                            ViewCompat.setScaleY(textView, 1.5F);
                            ViewCompat.setAlpha(textView, 1.0F);
                        })
                        .subscribeOn(AndroidSchedulers.mainThread()),
                Completable.defer(() -> RxProperyAnimator.animationEvents(
                        ViewCompat.animate(textView).setDuration(200L).scaleX(1.0F).scaleY(1.0F)).toCompletable())
                        .subscribeOn(AndroidSchedulers.mainThread()),
                Completable.defer(() -> RxProperyAnimator.animationEvents(
                        ViewCompat.animate(textView).setDuration(500L).alpha(0.0F)).toCompletable())
                        .subscribeOn(AndroidSchedulers.mainThread()),
                Completable.complete().doOnCompleted(
                        () -> RxView.visibility(textView).call(false))
                        .subscribeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fades the capture layout in, then a one-shot interval of the same length starts the
     * scale-out, so a call with 100 and 300 fades in over 100 ms and then scales out over 300 ms.
     */
    void showCaptureAnimation(int fadeInDuration, int fadeOutDuration) {
        ViewHelper.fadeInViews(fadeInDuration, mLayoutCaptureAnimation);
        Observable.interval(fadeInDuration, TimeUnit.MILLISECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> ViewHelper.scaleOutViews(fadeOutDuration, mLayoutCaptureAnimation));
    }

    /**
     * Teardown runs only when a sticker is applied: renderer, coach marks, music, chooser and
     * overlay flag are reset. reset=true also forgets the saved id, and the publishing info's
     * sticker id is cleared in every case.
     */
    private void clearSticker(boolean reset) {
        if (currentSticker != null) {
            currentSticker = null;
            renderer.setSticker((Sticker) null);
            triggerCoachMark.hide(true);
            faceDetectionCoachMark.hide(true);
            faceChangeCoachMark.hide();
            worldStickerCoachMark.hide(true);
            handDetectionCoachMark.hideAllCoachMarks();
            SnowMusicStickerPlayer.getInstance().suspend();

            if (stickerChooser != null) {
                // updateStickerChooser(true, false) forces the distortion button invisible now
                // that no sticker is active.
                updateStickerChooser(true, false);
                stickerChooser.refreshStickers();
                stickerChooser.updateTriggerInfo(null);
            }

            if (overlayAdapter != null) {
                LiveCastOverlayPublisherFragment fragment
                        = (LiveCastOverlayPublisherFragment) overlayAdapter.getFragment(LiveCastOverlayAdapter.Page.PAGE_OVERLAY);

                if (fragment != null) {
                    fragment.setStickerActive(false);
                }
            }
        }

        if (reset) {
            LiveCastSharedPref.getPrefs().setLastSelectedStickerId(null);
        }

        LiveCastPublishingInfo.getInstance().setStickerId(null);
    }

    /**
     * Syncs the chooser with the saved slider value, the button visibility and both listeners,
     * then decides the slider's visibility.
     */
    private void updateStickerChooser(boolean useDistortion, boolean isPageChanged) {
        if (stickerChooser != null) {
            int visibility = getStickerVisibility(useDistortion);
            int currentValue = CommonInfoSharedPref.getPrefs().getDistortionCustomIntensity();
            stickerChooser.setProgress(currentValue);
            stickerChooser.setButtonVisibility(visibility);
            stickerChooser.setProgressListener(filterProgressListener);
            stickerChooser.setDistortionListener(distortionListener);
            boolean isMyDistortionSeekbarVisible = CommonInfoSharedPref.getPrefs().isDistortionIntensitySeekbarVisible();

            // Java binds | tighter than && and && tighter than ||, so this reads (isPageChanged &&
            // (trigger | world)) || !seekbarVisible: the slider is hidden after a page change to a
            // trigger or world sticker, or whenever the user hid it; otherwise it is shown for a
            // distortion sticker and left as it is for other stickers.
            if (isPageChanged && renderer.hasTriggerSticker() | renderer.hasWorldSticker() || !isMyDistortionSeekbarVisible) {
                stickerChooser.setSeekBarVisibility(View.INVISIBLE);

            } else {
                if (renderer.hasDistortion() && isMyDistortionSeekbarVisible) {
                    stickerChooser.setSeekBarVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * forceHidden wins; otherwise the button shows only when the renderer holds a distortion
     * sticker.
     */
    private int getStickerVisibility(boolean forceHidden) {
        if (forceHidden) {
            return View.INVISIBLE;
        }
        return renderer.hasDistortion() ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * A null id clears the sticker and forgets it, and a stored sticker not flagged for live casts
     * is refused the same way. Otherwise the renderer's result becomes currentSticker, every coach
     * mark is reset, and the id is saved and recorded.
     */
    private void applySticker(String stickerId) {
        if (renderer == null) {
            return;
        }

        if (stickerId == null) {
            clearSticker(true);
            return;
        }

        Sticker sticker = StickerBO.getSticker(DataReadWorkerHandler.getRealm(), stickerId);
        if (sticker != null && !sticker.isLivecast()) {
            clearSticker(true);
            return;
        }

        currentSticker = renderer.setSticker(sticker);
        faceChangeCoachMark.reset();
        faceDetectionCoachMark.reset();
        triggerCoachMark.reset();
        worldStickerCoachMark.reset();
        handDetectionCoachMark.resetCoachMarks();
        stickerTriggered.set(false);

        // The second argument is true when the screen is not resumed or the activity is gone or
        // finishing; the third passes whether the front camera is active.
        SnowMusicStickerPlayer.getInstance().applySticker(
                currentSticker,
                !isResumed() || getActivity() == null || getActivity().isFinishing(),
                CameraManagerCreator.getInstance().isFrontCamera()
        );

        // Treated as a page change so that a trigger or world sticker hides the distortion slider.
        updateStickerChooser(false, true);

        if (stickerChooser != null) {
            stickerChooser.refreshStickers();
        }

        if (overlayAdapter != null) {
            LiveCastOverlayPublisherFragment fragment
                    = (LiveCastOverlayPublisherFragment) overlayAdapter.getFragment(LiveCastOverlayAdapter.Page.PAGE_OVERLAY);

            if (fragment != null) {
                fragment.setStickerActive(true);
            }
        }

        // Marking the live-cast choice makes showPublisherUi prefer this id over the sticker last
        // picked elsewhere in the app.
        LiveCastSharedPref.getPrefs().setLastSelectedStickerId(stickerId);
        CommonInfoSharedPref.getPrefs().setSelectedLiveCastSticker(true);
        LiveCastPublishingInfo.getInstance().setStickerId(stickerId);
    }

    /**
     * Called with the quality size at setup and with the camera's size on every preview-size
     * change.
     */
    void setPreviewSize(int previewWidth, int previewHeight) {
        glSurfaceView.setSourceSize(previewWidth, previewHeight, CameraScaleType.FULL_SCREEN);
    }

    /**
     * Shows at most one error dialog: a request is dropped while one is showing. The dialog cannot
     * be cancelled, so only the confirm button closes it; that button runs confirmRunnable and
     * clears the field so the next error can show. A failing show is logged rather than thrown.
     */
    private void showErrorDialog(final int messageResId, final Runnable confirmRunnable) {
        if (this.errorDialog == null || !this.errorDialog.isShowing()) {
            Context context = getContext();
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(messageResId)
                        .setPositiveButton(R.string.label_cm_confirm, (dialog, which) -> {
                            if (confirmRunnable != null) {
                                confirmRunnable.run();
                            }
                            errorDialog = null;
                        })
                        .setCancelable(false);

                errorDialog = builder.create();

                try {
                    errorDialog.show();
                } catch (Exception e) {
                    NLog.error(LOG_TAG, e.getLocalizedMessage());
                }

                NeloLog.error("capture file create error", "showUnknownErrorDialog");
            }
        }
    }

    /**
     * On confirm the torch is switched off and its button unchecked if it was on, the activity
     * finishes and the splash screen starts again.
     */
    void showUnknownErrorDialog(int messageResId) {
        showErrorDialog(messageResId, () -> {
            if (CameraManagerCreator.getInstance().isTorchMode()) {
                CameraManagerCreator.getInstance().setTorchEnabled(false);
                mBtnTapFlash.setChecked(false);
            }
            finishActivity();
            SplashActivity.start(getContext());
        });
    }

    /**
     * The open error dialog, or null; showErrorDialog checks it to keep one on screen at a time.
     */
    AlertDialog errorDialog;

    /**
     * 현재 화면의 Orientation에 맞는 ViewController를 등록.
     */
    private void updateViewController(Configuration configuration) {
        // Portrait pads the more-menu bottom bar by 19 dp on each side, landscape by 58.5 dp.
        viewController = ScreenUtil.isPortrait(configuration) ? new PortraitViewController() : new LandscapeViewController();
        viewController.apply();
    }

    private ViewController viewController;

    private class PortraitViewController implements ViewController {
        private final int padding = (int) ScreenUtil.dipToPixels(19.0F);

        @Override
        public void apply() {
            mLayoutMoreBottom.setPadding(padding, 0, padding, 0);
        }
    }

    private class LandscapeViewController implements ViewController {
        private final int padding = (int) ScreenUtil.dipToPixels(58.5F);

        @Override
        public void apply() {
            mLayoutMoreBottom.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * 슬라이드용 애니메이션 동작
     */
    private void animateSlide(View view, boolean visible) {
        // clearAnimation cancels any slide still running. Showing slides the view up from one own
        // height below into place; hiding slides it down by its own height; both take 200 ms.
        view.clearAnimation();

        if (visible) {
            AnimationSet anim = new AnimationSet(true);
            anim.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f));
            anim.setDuration(200);
            view.startAnimation(anim);
            view.setVisibility(View.VISIBLE);
        } else {
            AnimationSet anim = new AnimationSet(true);
            anim.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f));
            anim.setDuration(200);
            view.startAnimation(anim);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 뷰를 애니메이션과 함께 보이거나 숨긴다.
     */
    private void setViewVisibleAnimated(View view, boolean visible, boolean animate) {
        // Acts only when the requested visibility differs from the current one. Showing a chooser
        // hides the pager and scales the action buttons out; hiding it brings both back.
        boolean viewVisible = view.getVisibility() == View.VISIBLE;
        boolean changed = visible != viewVisible;

        if (changed) {
            ViewHelper.slideView(view, visible, animate, 200L, null);
            setViewPagerVisible(!visible);

            if (visible) {
                hideControlsFast();
            } else {
                showControlsFast();
            }
        }
    }

    /**
     * Scales the action buttons out over 200 ms; showControlsFast fades them back in over the same
     * time.
     */
    private void hideControlsFast() {
        synchronized (this) {
            ViewHelper.scaleOutViews(200, mAreaActionButtons);
        }
    }

    private void showControlsFast() {
        synchronized (this) {
            ViewHelper.fadeInViews(200, mAreaActionButtons);
        }
    }

    /**
     * Success needs no handling here; on failure the stack trace is printed and the activity
     * finishes.
     */
    final void stopLiveCast() {
        publisherViewModel.stopLiveCast()
                .compose(ObservableUtils.createTransformer(TAG, "stopLiveCast"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Actions.empty(),
                        error -> {
                            error.printStackTrace();
                            finishActivity();
                        }
                );
    }

    /**
     * The chooser fragment is created on first use, and executePendingTransactions attaches it
     * before updateStickerChooser and show use it. Any type other than STICKER forces the
     * distortion button hidden, and showStickerTabDirectly is passed on as the slide's animate
     * flag.
     */
    private void showStickerChooser(ContainerStickerChooserFragment.CHOOSER_TYPE type, boolean showStickerTabDirectly) {
        boolean goSticker = type == ContainerStickerChooserFragment.CHOOSER_TYPE.STICKER;

        if (stickerChooser == null) {
            int visible = getStickerVisibility(goSticker == false);
            int currentValue = CommonInfoSharedPref.getPrefs().getDistortionCustomIntensity();

            stickerChooser = ContainerStickerChooserFragment.newInstance(StickerConstants.ViewTheme.LIVECAST);
            Bundle args = ContainerStickerChooserFragment.createArguments(currentValue, visible, filterProgressListener);
            stickerChooser.setArguments(args);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.area_sticker_chooser_container, stickerChooser)
                    .commitAllowingStateLoss();

            getChildFragmentManager().executePendingTransactions();
        }

        updateStickerChooser(goSticker == false, false);

        if (goSticker) {
            stickerChooser.show();
        }

        setViewVisibleAnimated(mAreaStickerChooserContainer, true, showStickerTabDirectly);
    }

    /**
     * show=false does nothing until a chooser exists. The first show creates and attaches the
     * chooser; later calls only update its visibility and slide the area.
     */
    private void showFilterChooserOrHide(boolean show) {
        if (show || filterChooser != null) {
            if (filterChooser == null) {
                filterChooser = FilterChooserFragment.newInstance(changeRatioUiListener, filterValueChangeListener,
                        filterChangeListener);
                filterChooser.setLiveCastMode(true);
                getChildFragmentManager().beginTransaction()
                        .add(R.id.area_filter_chooser, filterChooser)
                        .commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            } else {
                filterChooser.updateVisibility(show);
            }
            setViewVisibleAnimated(mAreaFilterChooser, show, true);
        }
    }

    /**
     * INVISIBLE keeps the pager's layout space, unlike GONE.
     */
    private void setViewPagerVisible(boolean visible) {
        if (mViewPager != null) {
            mViewPager.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void showFilterName(String filterName) {
        // Skipped while a face coach mark is showing, when the name is empty or when the label is
        // unbound. Any pending hide and the previous pop animator, kept as a view tag, are
        // cancelled first, so quick filter changes restart the 300 ms pop from 1.5 to 1.0 and push
        // the hide to 1100 ms after the last change.
        if (!faceChangeCoachMark.isVisible() && !faceDetectionCoachMark.isVisible()
                && !StringUtils.isEmpty(filterName) && mTxtFilterName != null) {
            mTxtFilterName.clearAnimation();
            mTxtFilterName.removeCallbacks(hideFilterNameRunnable);

            Object tag = mTxtFilterName.getTag(R.id.progress_image_view_1a1);
            if (tag != null && tag instanceof ValueAnimator) {
                ((ValueAnimator) tag).cancel();
                mTxtFilterName.setTag(R.id.progress_image_view_1a1, null);
            }

            ValueAnimator animator = ValueAnimator.ofFloat(1.5F, 1.0F);
            animator.setDuration(300L);
            animator.addUpdateListener(animation -> {
                if (mTxtFilterName != null) {
                    float scale = (Float) animation.getAnimatedValue();
                    mTxtFilterName.setScaleX(scale);
                    mTxtFilterName.setScaleY(scale);
                }
            });
            mTxtFilterName.setTag(R.id.progress_image_view_1a1, animator);
            mTxtFilterName.setText(filterName);
            mTxtFilterName.postDelayed(hideFilterNameRunnable, 1100L);
            mTxtFilterName.setVisibility(View.VISIBLE);
            animator.start();
        }
    }

    private void showFilterNameRes(int nameResId) {
        showFilterName(getString(nameResId));
    }

    /**
     * Keeps the GL surface's source size in step with the camera preview. It is registered in
     * onStartChanged and removed in releaseCamera.
     */
    private CameraManager.SimpleCameraManagerCallback cameraManagerCallback = new CameraManager.SimpleCameraManagerCallback() {
        @Override
        public void onPreviewSizeChanged(CameraManager.PreviewSize previewSize) {
            setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        }
    };

    private LiveCastPublishingInfoDialogFragment publishingInfoDialog;

    /**
     * Reuses the fragment tagged "info" when present and shows it only when not already showing;
     * each call rebinds the latest publishing info, so the 500 ms poll keeps refreshing one
     * dialog.
     */
    final void showPublishingInfo() {
        publishingInfoDialog = (LiveCastPublishingInfoDialogFragment) getChildFragmentManager().findFragmentByTag("info");
        if (publishingInfoDialog == null) {
            publishingInfoDialog = LiveCastPublishingInfoDialogFragment.newInstance();
        }
        if (!publishingInfoDialog.isShowingDialog()) {
            publishingInfoDialog.show(getChildFragmentManager(), "info");
        }
        publishingInfoDialog.bindInfo(LiveCastPublishingInfo.getInstance());
    }

    /**
     * Switches the overlay page in or out of capture mode; it reads overlayAdapter without a null
     * check, so setUpOverlayPages must have run.
     */
    final void setOverlayEnabled(boolean enable) {
        LiveCastOverlayPublisherFragment fragment = (LiveCastOverlayPublisherFragment) overlayAdapter.getFragment(
                LiveCastOverlayAdapter.Page.PAGE_OVERLAY);
        if (fragment != null) {
            if (enable) {
                fragment.enterCaptureMode();
            } else {
                fragment.exitCaptureMode();
            }
        }
    }

    /**
     * Null until setUpOverlayPages; onPageScrolled and onPageSelected use it unchecked because the
     * page listener is registered only after it is set.
     */
    LiveCastOverlayAdapter overlayAdapter;

    /**
     * Runs once. A decor child, which the ViewPager lays out but does not page, carries a
     * ControlTouchListener for camera gestures, and paging starts on the overlay page.
     */
    final void setUpOverlayPages() {
        if (overlayAdapter == null) {
            View strippedView = new View(getContext());
            ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
            lp.isDecor = true;
            mViewPager.addView(strippedView, lp);
            strippedView.setOnTouchListener(new ControlTouchListener());

            overlayAdapter = new LiveCastOverlayAdapter(getChildFragmentManager(), this, this);
            overlayAdapter.setLikeAnimationListener(this);

            mViewPager.setAdapter(overlayAdapter);
            mViewPager.setCurrentItem(overlayAdapter.getPageIndex(LiveCastOverlayAdapter.Page.PAGE_OVERLAY));
            mViewPager.addOnPageChangeListener(this);
        }
    }

    private boolean isTitleDialogShowing() {
        return titleChangeDialog != null && titleChangeDialog.isShowing();
    }

    /**
     * Any open title dialog is dismissed and a fresh one built, prefilled from the create response
     * and 260 dp wide in portrait or 380 dp in landscape; the keyboard is posted after the dialog
     * shows so the edit text is attached to a window.
     */
    private void showTitleChangeDialog() {
        if (isTitleDialogShowing()) {
            titleChangeDialog.dismiss();
        }

        // Captured when the dialog opens, so saving targets the broadcast it was opened for.
        long liveCastSeq = infoViewModel.getLiveCastSeq();

        View anchor = LayoutInflater.from(getContext()).inflate(R.layout.area_trigger_notification, null);
        EditText editText = (EditText) anchor.findViewById(R.id.editText);
        editText.setRawInputType(1);
        editText.setText(infoViewModel.getCreateResponseData().getValue() == null ? null
                : infoViewModel.getCreateResponseData().getValue().getTitle());

        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), false);
        builder.setTitleRes(R.string.edit_change_title)
                .setWidth((ScreenUtil.isPortrait(getContext().getResources().getConfiguration()) ?
                        (int) ScreenUtil.dipToPixels(260.0F)
                        : (int) ScreenUtil.dipToPixels(380.0F)))
                .setCanceledOnTouchOutside(false)
                .setContentView(anchor)
                .setConfirmButton(R.string.btn_save, clickedView -> saveTitle(editText, liveCastSeq));

        titleChangeDialog = builder.create();
        titleChangeDialog.setOnShowListener(
                dialog -> editText.post(() -> KeyboardUtil.showKeyboard(editText.getContext(), editText)));
        titleChangeDialog.show();
    }

    private Dialog titleChangeDialog;

    /**
     * An empty title only shows an error window; otherwise the server call runs, and on success
     * the cached create response gets the new title so a later dialog prefills it.
     */
    void saveTitle(EditText editText, long liveCastSeq) {
        KeyboardUtil.hideKeyboard(editText);
        String input = editText.getText().toString();
        if (TextUtils.isEmpty(input)) {
            ErrorWindowCompat.show(NbApplication.getAppContext().getString(R.string.live_cast_publisher_fragment));
        } else {
            LiveCastBO.modifyLiveCastTitle(liveCastSeq, input)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (infoViewModel.getCreateResponseData().getValue() != null) {
                            infoViewModel.getCreateResponseData().getValue().setTitle(input);
                        }
                        ErrorWindowCompat.showRes(R.string.show_res_56b);
                    }, error -> ErrorWindowCompat.showRes(R.string.show_res));
        }
    }

    SnowTopImageDialog topImageDialog = null;

    @OnClick(R.id.btn_switch_camera)
    public void onClickSwitch() {
        switchCamera();
    }

    /**
     * Ignored while a switch or a capture is in progress; the renderer's completion callback is
     * posted to the main thread.
     */
    public void switchCamera() {
        if (!CameraManagerImpl.isSwitchingCamera() && !CameraManagerCreator.getInstance().isCapturing()) {
            renderer.switchCamera(() -> mainHandler.post(this::onCameraSwitched));
        }
    }

    /**
     * The front camera disables the flash button. On the back camera the button follows the torch
     * state and the saved strength of the last filter is reapplied divided by 100, so a stored 70
     * becomes 0.7.
     */
    void onCameraSwitched() {
        if (CameraManagerCreator.getInstance().isFrontCamera()) {
            if (CameraManagerCreator.getInstance().isTorchMode()) {
            }
            mBtnTapFlash.setEnabled(false);
        } else {
            mBtnTapFlash.setEnabled(true);
            if (CameraManagerCreator.getInstance().isTorchMode()) {
                mBtnTapFlash.setChecked(true);
                CameraManagerCreator.getInstance().setTorchEnabled(true);
            } else {
                mBtnTapFlash.setChecked(false);
            }

            SupportedFilters filter = FilterInfoSharedPref.getPrefs().getLastFilter();
            if (filter != null) {
                float intensity = FilterInfoSharedPref.getPrefs().getCurrentFilterStrength(filter.name()) / 100.0F;
                renderer.setFilterIntensity(intensity);
            }
        }
    }

    /**
     * getActivity is null once the fragment is detached, and then nothing happens.
     */
    final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * A single 3-minute (180000 ms) timer, armed only when none is pending; if it fires before
     * stopRetentionTimer cancels it, the screen exits to the camera.
     */
    public void startRetentionTimer() {
        if (retentionSubscription.isUnsubscribed()) {
            retentionSubscription = Observable.just(Boolean.valueOf(true))
                    .delay(180000L, TimeUnit.MILLISECONDS)
                    .compose(ObservableUtils.createTransformer(TAG, "Retention timeout"))
                    .subscribe(timeout -> exitToCamera());
        }
    }

    public void stopRetentionTimer() {
        if (!retentionSubscription.isUnsubscribed()) {
            retentionSubscription.unsubscribe();
        }
    }

    /**
     * Reached from the renderer's bitmap callbacks; the overlay leaves capture mode on the UI
     * thread, the orientation lock set by onLiveCaptureStarted is released and the updating flag
     * is cleared.
     */
    final void onStreamingStopped() {
        getActivity().runOnUiThread(() -> setOverlayEnabled(false));
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        infoViewModel.getUpdating().set(false);
    }

    /**
     * Skipped when no channel exists or the cast is ONLY_ME. The pending intent opens a
     * two-activity stack, the splash screen under the publisher screen, which receives the create
     * response and a finished-countdown flag; the notification is ongoing and its time is the
     * broadcast start when known.
     */
    final void showPublishingNotification() {
        if (hasChannelName() && LiveCastOpenType.find(infoViewModel.getCreateResponseData().getValue().getLiveCastOpenType())
                != LiveCastOpenType.ONLY_ME) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("live_cast_create_response", (Parcelable) infoViewModel.getCreateResponseData().getValue());
            bundle.putBoolean("count_down_finished", true);

            Intent[] intents = new Intent[2];
            intents[0] = new Intent(NbApplication.getAppContext(), RealSplashActivity.class);
            intents[1] = new Intent(NbApplication.getAppContext(), LiveCastPublisherActivity.class).putExtras(bundle);
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with the same
            // request code.
            PendingIntent pendingIntent = PendingIntent.getActivities(NbApplication.getAppContext(), 0, intents,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext())
                    .setContentTitle(getText(R.string.live_cast_publisher_fragment_3c3))
                    .setColor(Color.rgb(82, 202, 251))
                    .setContentText(getText(R.string.live_cast_publisher_fragment_2f0))
                    .setSmallIcon(R.drawable.small_icon)
                    .setTicker(getText(R.string.live_cast_publisher_fragment_2f0))
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            LiveCast liveCast = infoViewModel.getLiveCastData().getValue();
            if (liveCast != null) {
                builder.setWhen(liveCast.getStartDatetime());
            } else {
                builder.setWhen(System.currentTimeMillis());
            }

            ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(1721, builder.build());
        }
    }

    /**
     * Cancels by the same id that showPublishingNotification posts under, so the two must stay in
     * step.
     */
    final void cancelPublishingNotification() {
        ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1721);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Scoped to the activity, so child fragments asking the same provider get these same
        // instances.
        infoViewModel = ViewModelProviders.of(getActivity()).get(LiveCastInfoViewModel.class);
        rtmpViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactory(getActivity())).get(
                LiveCastRtmpViewModel.class);
        publisherViewModel = ViewModelProviders.of(getActivity(), new ViewModelFactory(getActivity())).get(LiveCastPublisherViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-pads the more menu; an open title dialog is rebuilt at the new orientation's width
        // and prefilled again from the stored title.
        updateViewController(configuration);
        if (isTitleDialogShowing()) {
            showTitleChangeDialog();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_livecast_publisher, container, false);
        // ButterKnife binds the @BindView fields and @OnClick handlers to this layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the RTMP link and every composite subscription, cancels the retention timer and
        // resets the shared publishing info before the view goes away.
        disconnectRtmp();

        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

        stopRetentionTimer();
        LiveCastPublishingInfo.getInstance().reset();

        if (publishingInfoDialog != null) {
            publishingInfoDialog.dismissAllowingStateLoss();
        }

        if (keyboardDetector != null) {
            keyboardDetector.removeListener(this);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released only when the activity is finishing; other pauses keep it, and
        // onBackgrounded covers moving to the background.
        if (getActivity().isFinishing()) {
            releaseCamera();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        NLog.debug(LOG_TAG, "onStop");

        // When the activity stays alive the choosers close; when it is finishing, the camera and
        // renderer pause.
        if (!getActivity().isFinishing()) {
            showFilterChooserOrHide(false);
            hideStickerChooser();
        }

        if (getActivity().isFinishing()) {
            pauseCamera();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the publishing info is reset, QA polling and the filter id are set, views
        // and renderer are built, and only then is the state machine subscribed, since its first
        // emission already calls the renderer.
        LiveCastPublishingInfo.getInstance().reset();

        keyboardDetector = new KeyboardDetector(view);
        keyboardDetector.addListener(this);

        initPublishingState();
        setUpViews();
        observeLiveCastState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts the current sticker's music; becoming hidden suspends it and
        // closes the sticker chooser.
        if (isVisibleToUser) {
            SnowMusicStickerPlayer.getInstance().applySticker(
                    currentSticker,
                    !isResumed() || getActivity() == null || getActivity().isFinishing(),
                    CameraManagerCreator.getInstance().isFrontCamera()
            );
        } else {
            stopMusicSticker();
            if (isStickerChooserVisible()) {
                hideStickerChooser();
            }
        }
    }

    @Override public boolean onBackPressed() {
        // Closes the topmost panel first, in the order sticker chooser, filter chooser, more menu;
        // then asks to end the broadcast when one was created; otherwise returns false so the host
        // handles back.
        boolean handled = true;
        if (isStickerChooserVisible()) {
            hideStickerChooser();
        } else if (mAreaFilterChooser != null && mAreaFilterChooser.getVisibility() == View.VISIBLE) {
            showFilterChooserOrHide(false);
        } else if (mLayoutMore.getVisibility() == View.VISIBLE) {
            mLayoutMoreBottom.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out));
            mLayoutMore.setVisibility(View.GONE);
        } else if (hasChannelName()) {
            showEndConfirmDialog();
        } else {
            handled = false;
        }

        return handled;
    }

    public void showFilterChooser() {
        showFilterChooserOrHide(true);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On the clean-view page the alpha is (1 - offset) * 2, so offset 0.75 gives 0.5 and a
        // settled page gives 2; on the overlay page a settled page gives 0.
        float alpha = 0;

        if (position == overlayAdapter.getPageIndex(LiveCastOverlayAdapter.Page.PAGE_CLEANVIEW)) {
            alpha = (1.f - positionOffset) * 2;
        } else if (position == overlayAdapter.getPageIndex(LiveCastOverlayAdapter.Page.PAGE_OVERLAY)) {
            alpha = positionOffset != 0 ? (-1.f * positionOffset) * 2 : 0;
        } else if (position == 2) {
            alpha = 0;
        }

        if (renderer != null) {
            renderer.setOverlayAlpha(alpha);
        }
    }

    @Override public void onPageSelected(int position) {
        if (renderer != null) {
            // The renderer's overlay is hidden only while the clean-view page is selected.
            renderer.setOverlayVisible(overlayAdapter.getPageIndex(LiveCastOverlayAdapter.Page.PAGE_CLEANVIEW) != position);
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    public void handleTap(int x, int y, View glSurfaceView) {
        if (renderer != null) {
            renderer.handleTap(x, y, glSurfaceView);
        }
    }

    /** Likes the publisher receives are drawn by the renderer over the preview it streams. */
    @Override public void startLike(int x, int y, View view) {
        renderer.addLike(x, y, view);
    }

    /**
     * Always reports renderable.
     */
    @Override public boolean isRenderable() {
        return true;
    }

    @Override public void onEmptySelection(StickerChooserFragment container) {
        // An empty selection clears the sticker and forgets its saved id.
        clearSticker(true);
    }

    @Override public void onTextSelected(StickerChooserFragment container, String text) {
        applySticker(text);
    }

    @Override public boolean removeChildFragment(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // commitNowAllowingStateLoss removes synchronously, so a following lookup by tag
            // already misses it.
            getChildFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override public void onSearchClosed(StickerSearchDialogFragment container) {
        clearSticker(true);
    }

    @Override public void onKeywordSelected(StickerSearchDialogFragment container, String sticker) {
        applySticker(sticker);
    }

    @Override public void addChildFragment(BaseLiveCastFragment fragment) {
        // Replaces whatever sits in the single child container, tagged by simple class name for
        // findChildFragment and removeChildFragment; committed now so the next state handler sees
        // it. Nothing happens while getContainerId is 0.
        if (getContainerId() != 0) {
            fragment.setNavigator(this);
            getChildFragmentManager().beginTransaction()
                    .replace(getContainerId(), fragment, fragment.getClass().getSimpleName())
                    .commitNowAllowingStateLoss();
        }
    }

    @Override public boolean removeChildFragmentById(int id) {
        Fragment fragment = getChildFragmentManager().findFragmentById(id);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override public void onEndClicked(LiveCastDisconnectedFragment fragment, View button) {
        // Ending from the disconnected screen leaves at once, without the end confirmation dialog.
        exitToCamera();
    }

    @Override public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override public void onBackgrounded() {
        // Backgrounding releases the camera and pauses rendering even when the activity is not
        // finishing.
        releaseCamera();
        pauseCamera();
    }

    @Override public void onMoreClicked() {
        // Toggles the more menu; with the front camera the flash button is disabled and unchecked.
        if (mLayoutMore.getVisibility() != View.VISIBLE) {
            ViewHelper.showViews(mLayoutMore);
            animateSlide(mLayoutMoreBottom, true);

            if (CameraManagerCreator.getInstance().isFrontCamera()) {
                mBtnTapFlash.setEnabled(false);
                mBtnTapFlash.setChecked(false);
            } else {
                mBtnTapFlash.setEnabled(true);
            }

        } else {
            mLayoutMoreBottom.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out));
            mLayoutMore.setVisibility(View.GONE);
        }
    }

    @Override public void onCloseClicked() {
        showEndConfirmDialog();
    }

    @Override public void onSwitchRequested(LiveCastCreateFragment fragment, View button) {
        switchCamera();
    }

    @Override public void onSettingsDialogResult() {
        // Brings the action buttons back after the settings dialog only if they are hidden.
        mAreaActionButtons.clearAnimation();

        if (mAreaActionButtons != null && mAreaActionButtons.getVisibility() != View.VISIBLE) {
            ViewHelper.fadeInViews(200, mAreaActionButtons);
        }
    }

    @Override public void onSettingsDialogOpened() {
        mAreaActionButtons.clearAnimation();

        ViewHelper.scaleOutViews(200, mAreaActionButtons);
    }

    @Override public void onKeyboardStateChanged(boolean opened, int viewBottom) {
        if (overlayAdapter != null) {
            // Rebuilds the overlay pages for the new keyboard state.
            overlayAdapter.updatePages(false, opened);
            overlayAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onSearchDismissed() {

    }

    @Override public void onLiveCaptureStarted() {
        // Locks the current orientation for the capture: portrait stays portrait, rotation 90
        // gives landscape and any other landscape rotation gives reverse landscape; without a
        // renderer the updating flag is cleared instead. onStreamingStopped releases the lock.
        if (renderer == null) {
            infoViewModel.getUpdating().set(false);
        } else {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getActivity().getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
            renderer.setMode(CoreRenderer.Mode.CAPTURING_IMAGE);
        }
    }

    @Override public void onStickerClicked() {
        showStickerChooser(ContainerStickerChooserFragment.CHOOSER_TYPE.STICKER, true);
    }

    @Override public void onStickerLongClicked() {
        clearSticker(true);
    }

    @Override public void onStartChanged(boolean configurationChanged, boolean firstInitialization) {
        // Each start checks the camera permission and clears the updating flag; the camera
        // callback, accelerometer, music, surface and renderer resume only on first initialization
        // or after a configuration change, and the music only when visible with an empty back
        // stack.
        super.onStartChanged(configurationChanged, firstInitialization);
        NLog.debug(LOG_TAG, "onStart");

        checkCameraPermission();

        infoViewModel.getUpdating().set(false);

        if (configurationChanged || firstInitialization) {
            CameraManagerCreator.getInstance().addCallback(cameraManagerCallback);

            Accelerometer.getInstance().start();

            if (getUserVisibleHint() && getFragmentManager() != null) {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    SnowMusicStickerPlayer.getInstance().applySticker(
                            currentSticker,
                            isResumed() == false || getActivity() == null || getActivity().isFinishing(),
                            CameraManagerCreator.getInstance().isFrontCamera()
                    );
                }
            }

            if (glSurfaceView != null) {
                glSurfaceView.onResume();
            }

            if (renderer != null) {
                renderer.resume();
            }
        }
    }

    private void checkCameraPermission() {
        // Only a denied CAMERA permission opens the permission screen; other denied basic
        // permissions are not acted on here.
        List<String> deniedPermissions = PermissionHelper.getDeniedPermissions(getActivity(), CommonConstants.BASIC_PERMISSIONS);

        if (CollectionUtils.isEmpty(deniedPermissions) == false) {
            if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                IntroPermissionCheckActivity.start(getActivity(), null);
            }
        }
    }

    @Override public String getCurrentText() {
        // The sticker chooser reads this as the selected sticker id; null when none is applied.
        return currentSticker == null ? null : currentSticker.getStickerId();
    }

    @Override public void onSearchResult(boolean show, MotionEvent event) {
        // Hiding closes the chooser and forwards the touch to the renderer; showing opens the
        // sticker tab without animation.
        if (!show) {
            hideStickerChooser();

            if (renderer != null) {
                renderer.handleTouch(event);
                handDetectionCoachMark.hideAllCoachMarks();
            }
        } else {
            showStickerChooser(ContainerStickerChooserFragment.CHOOSER_TYPE.STICKER, false);
        }
    }

    /**
     * Camera gesture handling shared by the action-button area and the pager's decor view:
     * single-finger touches go to the renderer and a gesture detector, two-finger moves zoom, and
     * lifting a finger closes any open chooser.
     */
    private class ControlTouchListener implements View.OnTouchListener {
        private GestureDetectorCompat gestureDetector;
        private double pinchDistance = 0;
        private boolean isPinching = false;

        private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            // Vertical flings are consumed: downward closes both choosers, upward only logs an
            // analytics event; horizontal flings fall through to the default.
            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                if (mAreaFilterChooser == null) {
                    return super.onFling(event1, event2, velocityX, velocityY);
                } else {
                    float absX = Math.abs(velocityX);
                    float absY = Math.abs(velocityY);
                    boolean isVertical = absY > absX;

                    if (isVertical) {
                        if (velocityY < 0) {
                            FlurryHelper.logEvent("camera.filter.up.gesture");
                        } else if (velocityY > 0) {
                            showFilterChooserOrHide(false);
                            hideStickerChooser();
                        }
                        return true;
                    } else {
                        return super.onFling(event1, event2, velocityX, velocityY);
                    }
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                focusAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                FlurryHelper.logEvent("camera.flip.doubletap");
                switchCamera();
                return true;
            }
        };

        /**
         * Sets the camera focus point in view coordinates and shows the crosshair at the same
         * spot.
         */
        private void focusAt(float x, float y) {
            CameraManagerCreator.getInstance().setFocusPoint(x, y);

            if (mAutoFocusIndicateCrosshairView != null) {
                mAutoFocusIndicateCrosshairView.showAt(x, y);
            }
        }

        /**
         * One zoom step per move, chosen by comparing with the previous distance: 200 then 230 px
         * zooms in, 230 then 210 zooms out, equal distances do nothing.
         */
        private void handlePinchZoom(MotionEvent event) {
            double distance = getPinchDistance(event);
            if (distance > pinchDistance) {
                CameraManagerCreator.getInstance().zoomIn();
            } else if (distance < pinchDistance) {
                CameraManagerCreator.getInstance().zoomOut();
            }
            pinchDistance = distance;
        }

        /**
         * Distance between the first two pointers: dx 30 and dy 40 give 50.
         */
        private double getPinchDistance(MotionEvent event) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return Math.sqrt(dx * dx + dy * dy);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean consumed = true;
            int actionMasked = event.getActionMasked();
            int pointerCount = event.getPointerCount();

            // Single-finger events reach the renderer and the gesture detector only outside a
            // pinch; a fling, tap or double tap the detector consumes ends handling here.
            if (event.getPointerCount() == 1 && isPinching == false) {
                if (renderer != null) {
                    final boolean iTap = renderer.handleTouch(event);

                    if (iTap && actionMasked == MotionEvent.ACTION_UP) {
                        handDetectionCoachMark.hideAllCoachMarks();
                    }
                }

                if (gestureDetector == null) {
                    gestureDetector = new GestureDetectorCompat(getActivity(), gestureListener);
                }

                if (gestureDetector.onTouchEvent(event)) {
                    return consumed;
                }
            }

            switch (actionMasked) {
                // Up or cancel closes open choosers, and the end of a pinch refocuses at the lift
                // point.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mAreaFilterChooser.getVisibility() == View.VISIBLE) {
                        showFilterChooserOrHide(false);
                    }

                    if (isStickerChooserVisible()) {
                        hideStickerChooser();
                    }

                    if (isPinching) {
                        isPinching = false;
                        focusAt(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Stops the parent, such as the ViewPager, from intercepting once a second
                    // finger lands, and seeds the pinch distance for the first move.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    pinchDistance = getPinchDistance(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pointerCount > 1) {
                        // Devices the AppUtils check does not support get no pinch zoom, and the
                        // event is reported as unconsumed.
                        if (AppUtils.isSupportedDevice() == false) {
                            consumed = false;
                            break;
                        }

                        isPinching = true;
                        handlePinchZoom(event);
                    }
                    break;
                default:
                    break;
            }

            return consumed;
        }
    }

    /**
     * Switches the renderer to encoding; only the CONNECTED_AND_PUBLISHING handler calls it.
     */
    final void startEncoding() {
        renderer.setMode(CoreRenderer.Mode.ENCODING_VIDEO);
    }

    /**
     * Previewing mode; the INIT, DISCONNECTED, CONNECTED and FINISHED handlers all return the
     * renderer to it.
     */
    final void startPreview() {
        renderer.setMode(CoreRenderer.Mode.PREVIEWING);
    }

    final void showEndedScreen() {
        // Policy-violation end: portrait lock, duration since the broadcast start (0 without live
        // cast data), the end screen replaces the child container, rendering pauses and the screen
        // may sleep again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LiveCast liveCast = infoViewModel.getLiveCastData().getValue();
        long liveDuration;
        if (liveCast != null) {
            liveDuration = System.currentTimeMillis() - liveCast.getStartDatetime();
        } else {
            liveDuration = 0L;
        }

        addChildFragment(LiveCastEndPublisherFragment.newPolicyViolationInstance(liveDuration));
        renderer.setPaused(true);

        rootView.setKeepScreenOn(false);
    }

    final void hideControls() {
        // Empties the child container, closes both choosers and hides the pager, the countdown and
        // the action buttons.
        removeChildFragmentById(getContainerId());
        showFilterChooserOrHide(false);
        hideStickerChooser();

        mViewPager.setVisibility(View.INVISIBLE);
        mAreaCountDown.setVisibility(View.GONE);
        mAreaActionButtons.setVisibility(View.GONE);
    }

    final void showPublisherUi() {
        // Restores the streaming UI, then the sticker: with both a common and a live-cast id
        // saved, the live-cast one wins unless the live-cast flag is unset; with only a common id
        // that one is used; otherwise the live-cast id is passed as stored.
        mViewPager.setVisibility(View.VISIBLE);
        mAreaActionButtons.setVisibility(View.VISIBLE);
        mAreaCountDown.setVisibility(View.GONE);
        mAreaCountDown.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        rootView.setKeepScreenOn(true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        String lastSelectedCommonSticker = CommonInfoSharedPref.getPrefs().getCurrentSelectedStickerId();
        String lastLiveCastSticker = LiveCastSharedPref.getPrefs().getLastSelectedStickerId();
        String stickerId = lastLiveCastSticker;
        if (!TextUtils.isEmpty(lastSelectedCommonSticker) && !TextUtils.isEmpty(lastLiveCastSticker)) {
            if (!CommonInfoSharedPref.getPrefs().isSelectedLiveCastSticker()) {
                stickerId = lastSelectedCommonSticker;
            }
        } else if (!TextUtils.isEmpty(lastSelectedCommonSticker)) {
            stickerId = lastSelectedCommonSticker;
        }

        applySticker(stickerId);
    }

    private void showEndConfirmDialog() {
        // Confirm ends the broadcast through stopLiveCast; cancel does nothing.
        new SnowTopImageDialog.Builder(getActivity(), true)
                .setIcon(R.drawable.ic_error_statistics)
                .setTitleRes(R.string.alert_live_end_title)
                .setContentRes(R.string.alert_live_end_message)
                .setCancelable(true)
                .setCancelButton(R.string.btn_cm_cancel, view -> {
                })
                .setConfirmButton(R.string.label_end, view -> stopLiveCast())
                .build()
                .show();
    }

    void showStoppedScreen(LiveCastStopResponse response) {
        // Normal end: portrait lock, then the statistics end screen with runtime, participant,
        // like and added-friend counts from the stop response; rendering pauses and the screen may
        // sleep again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        addChildFragment(LiveCastEndPublisherFragment.newInstance(
                response.getRuntime(),
                response.getParticipantCount(),
                response.getLikeCount(),
                response.getAddedFriendCount()
        ));
        renderer.setPaused(true);

        rootView.setKeepScreenOn(false);
    }
}
