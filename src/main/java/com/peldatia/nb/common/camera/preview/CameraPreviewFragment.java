/*
 * Runs the camera main screen. It builds a GL surface and a SnowRenderer for the live preview,
 * routes touch, key and shutter callbacks into photo, GIF or video capture, and hands each
 * captured or gallery file to a decoration fragment. The shutterStatus and capturePending fields
 * together gate capture: a shutter release or startRecording moves the state out of PREVIEW, and
 * the renderer reports onCaptureCompleted or onCaptureFailed, which re-post to mainHandler before
 * touching views. Sticker and filter choosers are child fragments created on first use, while the
 * more and boomerang areas are ViewStubs inflated on first tap; opening either area closes both
 * choosers. Call order matters: onAttach picks up host callbacks, onCreateView creates the preview
 * handler before initializing views, and onResume calls resumeCamera, which builds the renderer
 * the first time it runs.
 */
package com.peldatia.nb.common.camera.preview;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.ScreenOnOffManager;
import com.peldatia.nb.common.SwipeLockManager;
import com.peldatia.nb.common.camera.CameraManager;
import com.peldatia.nb.common.camera.CameraManagerCreator;
import com.peldatia.nb.common.camera.CameraManagerImpl;
import com.peldatia.nb.common.camera.decoration.AbstractDecorationFragment;
import com.peldatia.nb.common.camera.decoration.FilterChangeSwipeGuideFragment;
import com.peldatia.nb.common.camera.decoration.SnowPhotoDecorationFragment;
import com.peldatia.nb.common.camera.decoration.SnowVideoDecorationFragment;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.camera.shutter.GetCameraShutterListener;
import com.peldatia.nb.common.camera.sticker.ContainerStickerChooserFragment;
import com.peldatia.nb.common.camera.sticker.MyStickerFragment;
import com.peldatia.nb.common.camera.sticker.StickerChooserFragment;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.camera.sticker.StickerUsingStatManager;
import com.peldatia.nb.common.camera.sticker.coachmark.FaceChangeCoachMarkController;
import com.peldatia.nb.common.camera.sticker.coachmark.FaceDetectionCoachMarkController;
import com.peldatia.nb.common.camera.sticker.coachmark.HandDetectionCoachMarkController;
import com.peldatia.nb.common.camera.sticker.coachmark.TriggerCoachMarkController;
import com.peldatia.nb.common.camera.sticker.coachmark.WorldStickerCoachMarkController;
import com.peldatia.nb.common.camera.sticker.search.StickerSearchDialogFragment;
import com.peldatia.nb.common.component.BubbleCoachMarkManager;
import com.peldatia.nb.common.component.SimpleAnimatorListener;
import com.peldatia.nb.common.component.SnowFilterControlSeekBar;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.dialog.SnowTopImageDialog;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.component.view.AutoFocusIndicateCrosshairView;
import com.peldatia.nb.common.component.view.CameraButtonView;
import com.peldatia.nb.common.component.view.InterceptTouchLinearLayout;
import com.peldatia.nb.common.component.view.SnowGLSurfaceView;
import com.peldatia.nb.common.component.viewoverlay.OverlayFragmentController;
import com.peldatia.nb.common.encoder.AudioRecordPrivilege;
import com.peldatia.nb.common.filter.sticker.SnowMusicStickerPlayer;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.event.ShowFilterChooserLayout;
import com.peldatia.nb.common.object.event.StickerDataChangeEvent;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.MediaMetaData;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.business.EventBO;
import com.peldatia.snow.business.GeoFilterBO;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.EventModel;
import com.peldatia.snow.database.sharedpref.CameraConfigSharedPref;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.FilterInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.AvailableChangeHomePageCallback;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.IOnKeyDownListener;
import com.peldatia.snow.feature.MainBottomViewVisibleCallback;
import com.peldatia.snow.feature.camera.SnowCameraPreviewHandler;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import com.peldatia.snow.feature.gallery.GalleryChooserImageButton;
import com.peldatia.snow.feature.intro.IntroPermissionCheckActivity;
import com.peldatia.snow.feature.messenger.voip.helper.SnowCallHelper;
import com.peldatia.snow.feature.scheme.SchemeParser;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.media.MediaSourceType;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.network.api.StatApiHelper;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.SendMediaStartEvent;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.peldatia.snow.object.event.broadcast.PushEventWrapper;
import com.peldatia.snow.object.response.SettingsSetResponse;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.snow.camera.CameraConstants;
import com.snowcorp.snow.camera.CoreRenderer;
import com.snowcorp.snow.camera.IRenderProcessListener;
import com.snowcorp.snow.camera.RenderableChecker;
import com.snowcorp.snow.camera.drawer.SnowZoomOutDrawer;
import com.snowcorp.snow.camera.filter.FilterChangeListener;
import com.snowcorp.snow.camera.filter.FilterChooserFragment;
import com.snowcorp.snow.camera.filter.FilterControlValueChangeListener;
import com.snowcorp.snow.camera.filter.SupportedFilters;
import com.snowcorp.snow.camera.renderer.SnowRenderer;
import com.snowcorp.snow.camera.sticker.model.StickerTriggerInfo;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.voip.android.VoipInfo;
import jp.quatenex.voip.android.VoipStatus;

import me.snow.chat.struct.chatlog.ChatLogType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Desc 카메라 메인화면에 이미지 소스 제공
 */
public class CameraPreviewFragment extends BaseFragment implements View.OnSystemUiVisibilityChangeListener,
        SwipeLockManager.SwipeLockController, AbstractDecorationFragment.OnDismissListener, CameraActionListener,
        ShutterStatusCallback, TakeShutterCallback, ContainerStickerChooserFragment.StickerSearchDialogCallback,
        MyStickerFragment.StickerSettingsDialogCallback, StickerChooserFragment.StickerActionListener,
        StickerSearchDialogFragment.StickerSearchActionListener, IOnBackPressedListener,
        AvailableChangeHomePageCallback, IOnKeyDownListener, RenderableChecker {
    /**
     * Log tag used when reading a video's duration fails.
     */
    static final String TAG = CameraPreviewFragment.class.getSimpleName();

    /**
     * Capture state. PREVIEW is the only state in which a ratio change, a home-page change or a
     * shutter release is accepted. PHOTO_TAKEN and VIDEO_RECORDING are set when a capture starts,
     * and VIDEO_RECORED once recording stops. resetShutterStatus returns to PREVIEW.
     */
    public enum ShutterStatus {
        PREVIEW, PHOTO_TAKEN, VIDEO_RECORDING, VIDEO_RECORED
    }

    /**
     * May be implemented by the host activity, which onAttach detects. sendPendingFriendPick asks
     * it to send a held friend pick, and only once the preview handler reports the shutter ready.
     */
    public interface FriendPickedSendEventListener {
        boolean hasPendingFriendSend();

        void sendPendingFriend();
    }

    public interface CameraType {
        boolean isFrontFacing();
    }

    /**
     * Handed to the filter chooser so it can size itself against the visible preview. The
     * implementation below subtracts the ratio background bar from the screen height whenever that
     * bar is showing.
     */
    public interface ChangeRatioUiListener {
        int getPreviewHeight();

        boolean isColorBackgroundMode();
    }

    /**
     * Lets the preview handler hide and restore the action buttons around an event popup. Both
     * directions use a 200 ms animation and do nothing while the buttons view is unbound.
     */
    public interface EventPopupListener {
        void hideActionButtons();

        void showActionButtons();
    }

    /** Told once the saved filter settings have been applied to the renderer. */
    interface FilterLoadListener {
        void onFilterLoaded();
    }

    /**
     * Blocks a second capture. Photo, GIF and recording-stop paths claim it with getAndSet(true),
     * so only the first caller goes on, and resetShutterStatus clears it again.
     */
    AtomicBoolean capturePending = new AtomicBoolean(false);
    /**
     * Distance in pixels between the first two pointers at the last pinch step. It is set when a
     * second finger lands, and handlePinchZoom compares each new distance with it.
     */
    private double pinchDistance = 0.0;
    /**
     * Set while a two-finger move zooms, so that when the fingers lift the touch listener requests
     * focus at the lift point and then clears the flag.
     */
    private boolean focusRequested = false;
    /**
     * Time in milliseconds when a decoration fragment was last attached. canLockSwipe stops
     * locking the swipe once 1000 ms have passed since then.
     */
    private long lastDecorationTime = 0L;

    /**
     * Renderer and camera callbacks post through this handler, so their view work runs on the main
     * looper whatever thread calls them.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while GL setup is treated as pending. onResume then shows the GL initialize dialog, and
     * dismissGlInitializeDialog clears the flag when it closes that dialog.
     */
    boolean glInitPending = false;
    private StickerUsingStatManager stickerUsingStatManager = new StickerUsingStatManager();
    FaceChangeCoachMarkController faceChangeCoachMark;
    FaceDetectionCoachMarkController faceDetectionCoachMark;
    TriggerCoachMarkController triggerCoachMark;
    WorldStickerCoachMarkController worldStickerCoachMark;
    HandDetectionCoachMarkController handDetectionCoachMark;
    private FriendPickedSendEventListener friendPickedListener;
    /**
     * Current preview ratio, read from preferences when the fragment is constructed. It decides
     * the GL area height, the ratio background, the scale type passed to the surface and the ratio
     * recorded for sending; changeCameraRatio cycles it.
     */
    CameraConstants.CameraRatio cameraRatio = CameraConfigSharedPref.getPrefs().getCameraRatio();
    /**
     * Fixed at construction. It gates the ratio and GIF buttons, the smaller-mode button, and the
     * special volume-key handling for music stickers in canHandleKey.
     */
    private boolean extendedFeatureEnabled = CameraUtils.needsSurfaceFallback();
    /**
     * Starts true so the first preview size reported by the camera resizes the surface.
     * applyPreviewSize clears it, and changeCameraRatio sets it again so that only the next size
     * after a ratio change is applied.
     */
    private AtomicBoolean previewResizePending = new AtomicBoolean(true);
    /**
     * Set by initCoachMarks. Until then every coach mark controller is null, so clearSticker and
     * selectSticker skip the coach mark calls while this is false.
     */
    boolean coachMarksInitialized;
    /**
     * A ViewStub can be inflated only once, so these two flags keep inflateMoreArea and
     * inflateBoomerangArea from running a second time.
     */
    private boolean moreAreaInflated;
    private boolean boomerangAreaInflated;

    /** 현재 application UI가 immersive UI인지 확인. true일 경우 immersive UI */
    private boolean immersiveLayoutApplied = true;

    /**
     * Non-null only while the filter swipe guide is on screen; removeSwipeGuide dismisses it and
     * sets this back to null.
     */
    private OverlayFragmentController swipeGuideOverlay;
    private ShutterStatus shutterStatus = ShutterStatus.PREVIEW;
    /**
     * Boomerang mode. While true, a shutter release or startRecording encodes an animated GIF
     * instead of taking a photo or recording a video, and the flag is recorded on each sent item.
     */
    private boolean gifMode = false;
    /**
     * Toggled from the more area. Only with this on can a long shutter press start the timed
     * capture through the volume-key path.
     */
    private boolean timerMode = false;
    /**
     * Event popup for a sticker whose event is not yet satisfied. It is kept so the popup is not
     * shown twice and so hideStickerContainer can close it along with the sticker chooser.
     */
    SnowTopImageDialog eventDialog = null;
    /** Optional; null unless a host wants to hear when the saved filter is loaded. */
    FilterLoadListener filterLoadListener;
    /**
     * The sticker returned by renderer.applySticker, or null. Stats, sending, key handling, the
     * distortion slider and the event popup check all read it.
     */
    Sticker selectedSticker;
    /**
     * Inflated fragment layout, handed to the preview handler in initPreviewHandler.
     */
    View rootView;

    /**
     * Posted by stopRecording when recording has run for less than a second. It calls
     * stopRecording again after the remaining time, and the field is reused on every retry.
     */
    private Runnable stopRecordingRetry = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    /**
     * When the app goes to the background, drops the sticker. If still previewing in GIF mode, it
     * passes the GIF layout to toggleGifMode, which switches GIF mode off.
     */
    private ForegroundManager.OnBackgroundListener backgroundListener = new ForegroundManager.OnBackgroundListener() {
        @Override
        public void onBackground() {
            clearSticker();
            if (shutterStatus == ShutterStatus.PREVIEW && gifMode) {
                toggleGifMode(gifModeLayout);
            }
        }
    };

    private ScreenOnOffManager.OnScreenOnOffListener screenOnOffListener = new ScreenOnOffManager.OnScreenOnOffListener() {
        @Override
        public void onScreenOn() {
        }

        @Override
        public void onScreenOff() {
        }
    };

    private AtomicInteger stickerPlayerStatus = new AtomicInteger(-1);

    /**
     * Receives the renderer's GL-init and capture results. Each callback re-posts its work to
     * mainHandler.
     */
    private IRenderProcessListener renderProcessListener = new PreviewRenderProcessListener(this) {

        @Override
        public void onGlInitializeCompleted() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Coach marks are built after the first GL init completes. Their views come
                    // from a stub that can be inflated only once, so the flag check is required.
                    dismissGlInitializeDialog();
                    if (!coachMarksInitialized) {
                        initCoachMarks();
                    }
                }
            });
        }

        @Override
        public void onCaptureCompleted(final MediaType mediaType, final String filePath, final Bitmap bitmap) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The blinking recording icon stops and the progress dialog that stopRecording
                    // opened is hidden. The stat is logged with the file path only for videos, so
                    // their duration comes from the file, and then the decoration screen opens.
                    stopRecordingIndicator();
                    showProgressDialog(false);
                    logCaptureStat(mediaType, mediaType == MediaType.VIDEO ? filePath : null);
                    sendCapturedMedia(mediaType, filePath, bitmap);
                }
            });
        }

        @Override
        public void onCaptureFailed(final int messageResId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A failed capture returns the state to PREVIEW at once and shows an error
                    // dialog whose OK action restores the controls.
                    showCaptureErrorAndReset(messageResId);
                }
            });
        }
    };

    private AlertDialog errorDialog;
    private int liveItemsScreenY = -1;

    /**
     * Added in resumeCamera and removed in onPause. When the camera reports a new preview size, it
     * resizes the surface and reveals the GL area, which is hidden while no default size is known
     * or a ratio change is under way.
     */
    private CameraManager.SimpleCameraManagerCallback cameraCallback = new CameraManager.SimpleCameraManagerCallback() {
        @Override
        public void onPreviewSizeChanged(final CameraManager.PreviewSize previewSize) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyPreviewSize(previewSize);
                    if (mAreaGLSurfaceView.getVisibility() != View.VISIBLE) {
                        mAreaGLSurfaceView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    /**
     * Created in initPreviewHandler. The null checks elsewhere guard calls that can come before
     * the view exists.
     */
    BubbleCoachMarkManager bubbleCoachMarkManager;

    private ChangeRatioUiListener ratioUiListener = new ChangeRatioUiListener() {

        private boolean isCameraRatioBackgroundVisible() {
            return mViewCameraRatioBackground != null && mViewCameraRatioBackground.getVisibility() == View.VISIBLE;
        }

        @Override
        public int getPreviewHeight() {
            final Point screenSize = ScreenUtil.getScreenSize();
            int previewHeight;
            if (mViewCameraRatioBackground != null && isCameraRatioBackgroundVisible()) {
                // Example: on a 1920 px tall screen with a visible 480 px ratio bar, the preview
                // height is 1440 px; with the bar hidden it is the full 1920.
                previewHeight = screenSize.y - mViewCameraRatioBackground.getLayoutParams().height;
            } else {
                previewHeight = screenSize.y;
            }
            return previewHeight;
        }

        @Override
        public boolean isColorBackgroundMode() {
            return CameraPreviewFragment.this.isColorBackgroundMode();
        }
    };

    /**
     * Shared by the filter chooser and the fling handler. changeFilter returns false when there is
     * no renderer, the name matches no SupportedFilters entry, or the renderer refuses the filter;
     * the filter caption appears only on success.
     */
    private FilterChangeListener filterChangeListener = new FilterChangeListener() {

        @Override
        public boolean isFilterChangeEnabled() {
            return renderer != null && renderer.isFilterChangeable();
        }

        @Override
        public boolean changeFilter(String filterName) {
            boolean result = false;
            if (renderer != null) {
                final SupportedFilters filter = SupportedFilters.findByName(filterName);
                if (filter != null) {
                    result = renderer.applyFilter(filter);
                    if (result) {
                        showFilterInfo(filter.getTitleResId(), filter.getDescResId());
                    }
                }
            }
            return result;
        }
    };

    /**
     * Passes the chooser's strength and smoothing values straight to the renderer and stores
     * nothing here.
     */
    private FilterControlValueChangeListener filterControlListener = new FilterControlValueChangeListener() {

        @Override
        public void onStrengthChanged(float strength) {
            if (renderer != null) {
                renderer.setFilterStrength(strength);
            }
        }

        @Override
        public void onSmoothenChanged(float smoothen) {
            if (renderer != null) {
                renderer.setSmoothen(smoothen);
            }
        }
    };

    /** Moves the focus indicator back to the center of the screen. */
    Runnable focusCallback = () -> {
        if (this.mAutoFocusIndicateCrosshairView != null) {
            Point screenSize = ScreenUtil.getScreenSize();
            this.mAutoFocusIndicateCrosshairView.showAt(0.5F * screenSize.x, 0.5F * screenSize.y);
        }
    };

    /**
     * The touch listener on the action buttons feeds this detector only single-pointer events
     * outside a pinch, so pinches never reach these callbacks.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap flips the camera only inside the GL area and only when the renderer
            // does not lock the facing. Returning false otherwise leaves the event to the rest of
            // the touch listener.
            if (isPointInGlSurface(e.getX(), e.getY())) {
                if (!isCameraFacingLocked()) {
                    FlurryHelper.logEvent("camera.flip.doubletap");
                    switchCamera();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Before the chooser view is bound, flings get the default handling.
            if (mAreaFilterChooser == null) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            // only flings inside the preview area are handled
            int previewBottomY = mAreaGLSurfaceView.getHeight();
            // Compares the raw screen Y of both points with the GL area height, which treats the
            // area as starting at the top of the screen. Example: with a 1440 px tall area, a
            // fling that ends at y = 1500 is not handled here.
            boolean isInsidePreview = previewBottomY >= (int) e1.getRawY() && previewBottomY >= (int) e2.getRawY();
            if (!isInsidePreview) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            final float velocityXAbs = Math.abs(velocityX);
            final float velocityYAbs = Math.abs(velocityY);

            // in case of left/right swipe
            if (!renderer.isFilterSwipeLocked() && velocityXAbs > velocityYAbs) {
                SupportedFilters filter;
                if (e1.getX() - e2.getX() > 0) {
                    filter = SupportedFilters.getNextFilter(FilterInfoSharedPref.getPrefs().getLastFilter());
                } else {
                    filter = SupportedFilters.getPreviousFilter(FilterInfoSharedPref.getPrefs().getLastFilter());
                }

                if (filter != null) {
                    // If Current Filter Chooser Fragment is Visible, Sync Filter Data First
                    if (filterChooserFragment != null) {
                        // When the chooser exists it selects the filter itself, so its list stays
                        // in step. Otherwise the filter is applied directly, saved as the last
                        // filter, and its saved strength percentage is divided by 100 for the
                        // renderer.
                        filterChooserFragment.selectFilter(filter);
                    } else if (filterChangeListener.changeFilter(filter.name())) {
                        FilterInfoSharedPref.getPrefs().setLastFilter(filter);
                        renderer.setFilterStrength(getFilterStrength() / 100f);
                    }
                }
            } else if (velocityYAbs > velocityXAbs) {
                // in case of up swipe
                if (velocityY < 0) {
                    FlurryHelper.logEvent("camera.filter.up.gesture");

                    // in case of down swipe
                } else if (velocityY > 0) {
                    toggleFilterChooser(false);
                    hideStickerContainerAnimated();
                }
            } else {
                // Horizontal flings while the renderer locks filter swiping, and flings with equal
                // speed on both axes, fall through to default handling.
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // focusOnTouch first closes any open more or boomerang area, and focuses only when
            // nothing was closed.
            focusOnTouch(e.getX(), e.getY());
            return true;
        }
    };

    /**
     * Created once in startRecordingIndicator and reused for each recording.
     */
    private ValueAnimator recordingBlinkAnimator;

    /**
     * Saves the distortion slider value and passes it to the renderer scaled by 1/40. For example,
     * progress 20 gives intensity 0.5 and progress 40 gives 1.0.
     */
    private SnowFilterControlSeekBar.ProgressListener filterSeekBarListener = new SnowFilterControlSeekBar.ProgressListener() {

        @Override
        public void onFilterProgressChanged(SeekBar seekBar, int progress) {
            CommonInfoSharedPref.getPrefs().setDistortionCustomIntensity(progress);
            renderer.setDistortionIntensity(progress / 40f);
        }
    };

    /**
     * Saves whether the user shows the distortion slider, so updateStickerChooser can restore that
     * choice the next time the chooser is updated.
     */
    private ContainerStickerChooserFragment.DistortionSeekBarVisibleChangeListener distortionSeekBarListener
            = isVisible -> CommonInfoSharedPref.getPrefs().setDistortionIntensitySeekbarVisible(isVisible);

    /**
     * Fade-out animator created by hideFilterInfoRunnable. It is kept so showFilterInfo can cancel
     * a running fade before showing a new caption.
     */
    ValueAnimator filterInfoAnimator;

    /**
     * Shrinks the caption to half size around its centre while fading alpha from 1 to 0, both over
     * 200 ms. The caption is set GONE when the fade ends.
     */
    Runnable hideFilterInfoRunnable = new Runnable() {

        @Override
        public void run() {
            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200L);
            areaFilterInfoView.startAnimation(animation);

            filterInfoAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            filterInfoAnimator.setDuration(200L);
            filterInfoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    areaFilterInfoView.setAlpha(alpha);
                }

            });
            filterInfoAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    areaFilterInfoView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            filterInfoAnimator.start();
        }
    };

    /**
     * Posted 3000 ms after the video guide bubble appears, to hide it with animation.
     */
    private Runnable hideVideoGuideRunnable = new Runnable() {

        @Override
        public void run() {
            if (bubbleCoachMarkManager != null) {
                bubbleCoachMarkManager.hide(BubbleCoachMarkManager.Type.VIDEO_GUIDE, true);
            }
        }
    };

    // Camera Ratio가 변경되고 바뀐 Ratio에 대한 bitmap 생성이 완료될
    // 때까지, 더 이상 Ratio를 변경하지 않기 위해 필요
    AtomicBoolean ratioChangeEnabled = new AtomicBoolean(true);

    /**
     * Posted 3000 ms after the camera switch bubble appears, to hide it with animation.
     */
    private Runnable hideCameraSwitchRunnable = () -> {
        if (bubbleCoachMarkManager != null) {
            bubbleCoachMarkManager.hide(BubbleCoachMarkManager.Type.CAMERA_SWITCH, true);
        }
    };

    private EventPopupListener eventPopupListener = new EventPopupListener() {
        @Override
        public void hideActionButtons() {
            if (mAreaActionButtons != null) {
                ViewHelper.scaleOutViews(200, mAreaActionButtons);
            }
        }

        @Override
        public void showActionButtons() {
            if (mAreaActionButtons != null) {
                ViewHelper.fadeInViews(200, mAreaActionButtons);
            }
        }
    };

    // boomerang area views
    View boomerangView;
    RelativeLayout gifModeLayout;
    ImageView gifModeIcon;
    TextView gifModeLabel;
    RelativeLayout normalModeLayout;
    ImageView normalModeIcon;
    TextView normalModeLabel;

    // more area views
    View moreAreaView;
    LinearLayout timerButton;
    LinearLayout smallerModeButton;
    LinearLayout hqModeButton;

    /**
     * Set when the last release used the volume-key timer path. While it is true
     * isTimerCaptureAllowed refuses another timed capture, and the next release that takes the
     * normal path clears it.
     */
    boolean volumeShutterFired = false;

    /**
     * cameraManager comes from CameraManagerCreator and previewHandler is made in
     * initPreviewHandler, both before the views are initialized. renderer is built later, in
     * initializeSnowRenderer.
     */
    CameraManager cameraManager;
    ContainerStickerChooserFragment stickerChooserFragment;
    FilterChooserFragment filterChooserFragment;
    SnowRenderer renderer;
    AbsCameraPreviewHandler previewHandler;

    /**
     * Device angle sampled by updateCaptureRotation when a capture starts and passed to the
     * decoration fragment. Gallery media resets it to NA.
     */
    private Accelerometer.CLOCKWISE_ANGLE captureRotation = Accelerometer.CLOCKWISE_ANGLE.NA;
    private ChangeCameraRatioListener cameraRatioListener;
    private MainBottomViewVisibleCallback bottomViewCallback;
    private GetCameraShutterListener shutterListener;
    SnowGLSurfaceView glSurfaceView;
    /**
     * Supplies the bottom margin for the target friend name header.
     */
    private CameraLayoutValueController layoutValueController = new CameraLayoutValueController();

    @BindView(R.id.area_filter_info) View areaFilterInfoView;
    @BindView(R.id.cameraCoachmark) ViewStub cameraCoachmark;
    @BindView(R.id.action_buttons) View mAreaActionButtons;
    @BindView(R.id.area_camera_take) LinearLayout mAreaCameraTakeFragment;
    @BindView(R.id.filter_chooser_fragment) View mAreaFilterChooser;
    @BindView(R.id.glsv_camera) FrameLayout mAreaGLSurfaceView;
    @BindView(R.id.area_live_items) FrameLayout mAreaLiveItems;
    @BindView(R.id.area_sticker_chooser_container) View mAreaStickerChooserContainer;
    @BindView(R.id.area_top_items) FrameLayout mAreaTopItems;
    @BindView(R.id.autofocus_indicator) AutoFocusIndicateCrosshairView mAutoFocusIndicateCrosshairView;
    @BindView(R.id.btn_change_camera) ImageView mBtnChangeCamera;
    @BindView(R.id.btn_change_camera_ratio) ImageView mBtnChangeCameraRatio;
    @BindView(R.id.btn_gif_mode) View mBtnGifMode;
    @BindView(R.id.btn_live_sticker) View mBtnLiveSticker;
    @BindView(R.id.more_btn) ImageView mBtnMore;
    @BindView(R.id.btn_filter_choose_popup) View mBtnPopupFilterChoose;
    @BindView(R.id.camera_layout) View mCameraLayout;
    @BindView(R.id.camera_live_items_root_view) InterceptTouchLinearLayout mCameraLiveItemsRootView;
    @BindView(R.id.camera_top_command_root_view) InterceptTouchLinearLayout mCameraTopCommandRootView;
    @BindView(R.id.icon_filter) ImageView mIconFilter;
    @BindView(R.id.recording_icon) View mIconMovieRecordingStarted;
    @BindView(R.id.icon_new_filter) View mIconNewFilter;
    @BindView(R.id.icon_new_sticker) View mIconNewSticker;
    @BindView(R.id.reply_mode_gallery_chooser_btn) GalleryChooserImageButton mReplyModeGalleryChooserBtn;
    @BindView(R.id.txt_count_down) TextView mTxtCountDown;
    @BindView(R.id.txt_target_friend_name) TextView mTxtTargetFriendName;
    @BindView(R.id.view_camera_ratio_background) View mViewCameraRatioBackground;
    @BindView(R.id.area_boomerang) ViewStub stubAreaBoomerang;
    @BindView(R.id.area_more) ViewStub stubAreaMore;
    @BindView(R.id.txt_filter_desc) TextView txtFilterDesc;
    @BindView(R.id.txt_filter_name) TextView txtFilterName;
    @BindView(R.id.txt_voip_status_view) TextView voipStatusView;

    /**
     * Does nothing when the fragment is detached. glInitPending is cleared only when the tagged
     * dialog fragment is actually found and dismissed.
     */
    final void dismissGlInitializeDialog() {
        if (!isAttached()) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("tag_gl_initialize_fragment");
            if (fragment != null && (fragment instanceof CommonProgressDialogFragment)) {
                ((CommonProgressDialogFragment) fragment).dismissAllowingStateLoss();
                glInitPending = false;
            }
        }
    }

    /**
     * Runs at the end of onResume. It shows the GL dialog while init is pending, and otherwise
     * hides the general progress dialog.
     */
    private void updateGlInitializeDialog() {
        if (glInitPending) {
            showGlInitializeDialog();
        } else {
            showProgressDialog(false);
        }
    }

    /**
     * Both fields change together, so a stale capturePending flag cannot block the next capture
     * once the state is back in PREVIEW.
     */
    final void resetShutterStatus() {
        shutterStatus = ShutterStatus.PREVIEW;
        capturePending.set(false);
    }

    /**
     * Asks for microphone permission. If it is denied while the fragment is still attached, it
     * offers a dialog whose confirm button opens this app's details page in system settings.
     */
    private void requestAudioPermission() {
        PermissionHelper.requestPermission(getActivity(), Manifest.permission.RECORD_AUDIO, 4, null, new PermissionListener() {
            @Override
            public void onPermissionDenied(Object target, int requestCode) {
                if (!CameraPreviewFragment.this.isDetached()) {
                    SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), true);
                    builder.setMessageRes(R.string.request_mic_permission)
                            .setCancelButton(R.string.no, null)
                            .setConfirmButton(R.string.go_to_setting, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    CameraPreviewFragment.this.getActivity().startActivity(intent);
                                }
                            });

                    builder.create().show();
                }
            }
        });
    }

    /**
     * Re-aligns the live items bar and the gallery button whenever the shutter view lays out, and
     * aligns the live items once straight away. It does nothing when the host supplies no shutter
     * listener.
     */
    private void initShutterLayoutListener() {
        if (shutterListener != null) {
            CameraButtonView shutter = shutterListener.getCameraShutter().getButtonView();
            shutter.setLayoutChangeListener(() -> {
                alignLiveItemsArea(shutter);
                alignGalleryChooserButton(shutter);
            });
            alignLiveItemsArea(shutter);
        }
    }

    /**
     * Only a denied camera permission sends the user to the intro permission screen. Other denied
     * basic permissions are ignored here.
     */
    private void checkCameraPermission() {
        List<String> deniedPermissions = PermissionHelper.getDeniedPermissions(getActivity(),
                CommonConstants.BASIC_PERMISSIONS);

        if (!CollectionUtils.isEmpty(deniedPermissions) && deniedPermissions.contains(Manifest.permission.CAMERA)) {
            IntroPermissionCheckActivity.start(getActivity(), null);
        }
    }

    /**
     * Sends a held friend pick only when the host has one and the preview handler reports its
     * shutter ready.
     */
    private void sendPendingFriendPick() {
        if (friendPickedListener != null && friendPickedListener.hasPendingFriendSend() && isPreviewHandlerReady()) {
            friendPickedListener.sendPendingFriend();
        }
    }

    private boolean isFullScreenRatio() {
        return cameraRatio.getCameraScaleType() == CameraConstants.CameraScaleType.FULL_SCREEN;
    }

    /**
     * Installed on the top command bar. On finger lift it removes the swipe guide, hides the
     * bubbles, closes the more and boomerang areas, and shows the camera switch bubble if the
     * boomerang area was closed. It always returns false, so the touch is never consumed here.
     */
    final boolean handleInterceptTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            removeSwipeGuide(true);
            updateBubbleVisibility(true);
            toggleViewVisibility(moreAreaView, true);
            if (toggleViewVisibility(boomerangView, true)) {
                showCameraSwitchBubble();
            }
        }
        return false;
    }

    /**
     * Installed on the live items bar. It does the same clean-up as handleInterceptTouch, except
     * that the bubbles are hidden on every event rather than only when the finger lifts.
     */
    final boolean handlePinchTouch(MotionEvent event) {
        updateBubbleVisibility(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            removeSwipeGuide(true);
            toggleViewVisibility(moreAreaView, true);
            if (toggleViewVisibility(boomerangView, true)) {
                showCameraSwitchBubble();
            }
        }
        return false;
    }

    /**
     * Must run after ButterKnife.bind and initPreviewHandler, because it reads bound views and the
     * host's shutter listener.
     */
    private void initializeViews() {
        mCameraTopCommandRootView.setInterceptTochListener(InterceptTouchHandler.create(this));
        mCameraLiveItemsRootView.setInterceptTochListener(PinchTouchHandler.create(this));
        // Remembers whether the navigation bar margin was applied. onSystemUiVisibilityChange uses
        // this to add or remove the margin only once.
        immersiveLayoutApplied = ScreenUtil.applyNavigationBarMargin(mAreaActionButtons);

        applyGlSurfaceLayout();
        updateVoipStatusMargin();

        mBtnChangeCameraRatio.setImageResource(cameraRatio.getImageResId());
        mBtnChangeCameraRatio.setVisibility(extendedFeatureEnabled ? View.VISIBLE : View.GONE);

        // top 버튼들은 Status bar 아래로 내려감
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAreaTopItems.getLayoutParams();
        // The status bar height is added to the existing margin rather than replacing it, so this
        // must run once per created view.
        params.topMargin += ScreenUtil.getStatusBarHeight();
        mAreaTopItems.setLayoutParams(params);

        int glVersion = CommonInfoSharedPref.getPrefs().getLastGlCompileVersion();
        // Example: a stored version of 0 or of 4 marks GL init as pending; a stored version of 5
        // or higher does not.
        glInitPending = (0 == glVersion || glVersion < 5);

        // The preference becomes true once the filter chooser has been opened, so the new-filter
        // dot shows only until then.
        mIconNewFilter.setVisibility(CommonInfoSharedPref.getPrefs().isShowNewFilterIcon() ? View.GONE : View.VISIBLE);

        int headerBottomMargin = layoutValueController.getHeaderMargin();
        RelativeLayout.LayoutParams topCommandsLayoutParams = (RelativeLayout.LayoutParams) mTxtTargetFriendName.getLayoutParams();
        topCommandsLayoutParams.bottomMargin = headerBottomMargin;

        RelativeLayout.LayoutParams viewCameraRatioBackgroundLayoutParams = (RelativeLayout.LayoutParams) mViewCameraRatioBackground
                .getLayoutParams();
        // The ratio background covers the screen below a 4:3 preview: its height is the screen
        // height minus the 4:3 preview height from getRatio43Height.
        viewCameraRatioBackgroundLayoutParams.height = ScreenUtil.getScreenSize().y - getRatio43Height();
        mViewCameraRatioBackground.setLayoutParams(viewCameraRatioBackgroundLayoutParams);

        // Adds a 6 dp blurred shadow with no offset behind the friend name text.
        mTxtTargetFriendName.setShadowLayer(ScreenUtil.dipToPixels(6.0F), 0, 0, Color.parseColor("#33000000"));

        applyCameraRatioLayout();

        initShutterLayoutListener();

        // Places the filter caption a third of the way down the screen. Example: on a 1920 px tall
        // screen, 3 × 1920 / 9 = 640 px.
        int topMargin = (int) (3.0F * ScreenUtil.getScreenSize().y / 9.0F);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) areaFilterInfoView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        areaFilterInfoView.setLayoutParams(layoutParams);
    }

    private boolean isColorBackgroundMode() {
        return renderer != null && renderer.getBackgroundMode() == SnowZoomOutDrawer.BackgroundMode.COLOR;
    }

    /**
     * RATIO_16_9 fills the parent and RATIO_4_3 uses the computed 4:3 height. Any other ratio
     * keeps whatever height the layout already has.
     */
    private void applyGlSurfaceLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAreaGLSurfaceView.getLayoutParams();
        switch (cameraRatio) {
            case RATIO_16_9:
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case RATIO_4_3:
                layoutParams.height = getRatio43Height();
                break;
            default:
                break;
        }

        mAreaGLSurfaceView.setLayoutParams(layoutParams);
    }

    private int getRatio43Height() {
        // Screen width times the 4:3 ratio value, truncated to an int.
        return (int) (ScreenUtil.getScreenSize().x * CameraConstants.CameraRatio.RATIO_4_3.getRatio());
    }

    /**
     * Inflates the boomerang stub once, sets its position from the GIF button, and wires both mode
     * layouts to toggleGifMode.
     */
    private void inflateBoomerangArea() {
        if (stubAreaBoomerang != null) {
            boomerangAreaInflated = true;

            boomerangView = stubAreaBoomerang.inflate();
            boomerangView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {
                    // One-shot: the listener removes itself, so the position is computed only from
                    // the first layout.
                    v.removeOnLayoutChangeListener(this);

                    // center the boomerang area on the gif mode button
                    Rect gifModeRect = new Rect();
                    mBtnGifMode.getGlobalVisibleRect(gifModeRect);
                    // Centres the area under the GIF button, shifted 3 dp right. Example: a button
                    // centre of 540 px and an area width of 400 px give 540 − 200 + 3 dp. A
                    // negative result is clamped to 0 so the area stays on screen.
                    int leftMargin = (int) (gifModeRect.centerX() - (right - left) / 2 + ScreenUtil.dipToPixels(3.0F));
                    if (leftMargin < 0) {
                        leftMargin = 0;
                    }

                    v.setX(leftMargin);
                    v.requestLayout();
                }
            });

            gifModeLayout = (RelativeLayout) boomerangView.findViewById(R.id.gif_mode_layout);
            gifModeLayout.setOnClickListener(v -> toggleGifMode(v));

            normalModeLayout = (RelativeLayout) boomerangView.findViewById(R.id.normal_mode_layout);
            normalModeLayout.setOnClickListener(v -> toggleGifMode(v));

            gifModeIcon = (ImageView) boomerangView.findViewById(R.id.gif_mode_icon);
            normalModeIcon = (ImageView) boomerangView.findViewById(R.id.normal_mode_icon);
            gifModeLabel = (TextView) boomerangView.findViewById(R.id.gif_mode_label);
            normalModeLabel = (TextView) boomerangView.findViewById(R.id.normal_mode_label);
        }
    }

    /**
     * The layout resource, header or footer, depends on needsSurfaceFallback. The HQ button is
     * looked up only when no fallback is needed, because only that layout is wired for it.
     */
    private void inflateMoreArea() {
        if (stubAreaMore != null) {
            moreAreaInflated = true;

            if (CameraUtils.needsSurfaceFallback()) {
                stubAreaMore.setLayoutResource(R.layout.include_more_header);
            } else {
                stubAreaMore.setLayoutResource(R.layout.include_more_footer);
            }

            moreAreaView = stubAreaMore.inflate();

            timerButton = (LinearLayout) moreAreaView.findViewById(R.id.btn_timer);
            timerButton.setOnClickListener(v -> toggleTimerMode(v));

            smallerModeButton = (LinearLayout) moreAreaView.findViewById(R.id.btn_smaller);
            smallerModeButton.setOnClickListener(v -> toggleSmallerMode(v));

            if (!CameraUtils.needsSurfaceFallback()) {
                hqModeButton = (LinearLayout) moreAreaView.findViewById(R.id.btn_hq_mode);
                hqModeButton.setOnClickListener(v -> toggleHqMode());
            }

            moreAreaView.findViewById(R.id.btn_settings).setOnClickListener(v -> openSettings());

            updateMoreButtonsVisibility();
        }
    }

    /**
     * The smaller-mode button shows when extended features are on or pixel buffers are usable. The
     * HQ button, when it exists, shows only without the surface fallback.
     */
    private void updateMoreButtonsVisibility() {
        if (extendedFeatureEnabled || CameraUtils.isPixelBufferUsable()) {
            smallerModeButton.setVisibility(View.VISIBLE);
        } else {
            smallerModeButton.setVisibility(View.GONE);
        }

        if (hqModeButton != null) {
            if (!CameraUtils.needsSurfaceFallback()) {
                hqModeButton.setVisibility(View.VISIBLE);
            } else {
                hqModeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the coach mark stub, which works only once. The coachMarksInitialized check in the
     * GL-init callback keeps this from running twice.
     */
    final void initCoachMarks() {
        coachMarksInitialized = true;

        View guidePanelView = cameraCoachmark.inflate();

        faceDetectionCoachMark = new FaceDetectionCoachMarkController(guidePanelView
                .findViewById(R.id.face_detection_coach_mark));
        faceChangeCoachMark = new FaceChangeCoachMarkController(guidePanelView
                .findViewById(R.id.face_change_coach_mark));
        worldStickerCoachMark = new WorldStickerCoachMarkController(guidePanelView
                .findViewById(R.id.world_sticker_coach_mark));

        // The hand detection coach mark is attached to the action buttons view rather than to the
        // inflated guide panel.
        handDetectionCoachMark = new HandDetectionCoachMarkController(mAreaActionButtons);

        triggerCoachMark = new TriggerCoachMarkController(guidePanelView
                .findViewById(R.id.trigger_coach_mark), () -> mainHandler.post(() -> {
                    if (triggerCoachMark != null) {
                        triggerCoachMark.hide(true);
                    }
                    renderer.setFilterStrength(getFilterStrength() / 100.0F);
                    renderer.setTriggerEnabled(true);
                }));
    }

    /**
     * Expects a shutter listener from onAttach, since the volume key callback is read from it
     * unguarded.
     */
    private void initPreviewHandler() {
        cameraManager = CameraManagerCreator.getInstance();
        if (AppUtils.isHuaweiDevice()) {
            new AudioRecordPrivilege();
        }

        bubbleCoachMarkManager = new BubbleCoachMarkManager(mCameraLayout);
        // On the first view creation renderer is still null here; it is built later in
        // resumeCamera.
        previewHandler = new SnowCameraPreviewHandler();
        previewHandler.attach(rootView, renderer, bubbleCoachMarkManager);
        previewHandler.setShutterStatusCallback(this);
        previewHandler.setEventPopupListener(eventPopupListener);
        previewHandler.setVolumeKeyShutterCallback(shutterListener.getCameraShutter().getVolumeKeyCallback());

        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getActivity(),
                gestureListener);

        // Decides, per event, between gestures, pinch zoom, renderer touches and letting the
        // parent take a horizontal drag.
        mAreaActionButtons.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private boolean pinching;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = true;
                final int action = event.getActionMasked();
                final int pointerCount = event.getPointerCount();

                final float x = event.getX();
                final float y = event.getY();

                // A finger lift removes the swipe guide unless the filter chooser is open.
                if (event.getAction() == MotionEvent.ACTION_UP && mAreaFilterChooser.getVisibility() != View.VISIBLE) {
                    removeSwipeGuide(true);
                }

                // Single-finger events outside a pinch go first to the gesture detector. If it
                // does not consume them, the renderer gets them, and a lift that the renderer
                // handles hides the hand coach marks.
                if (event.getPointerCount() == 1 && !pinching) {
                    if (gestureDetector.onTouchEvent(event)) {
                        return true;
                    }
                    if (renderer != null && renderer.handleTouchEvent(event)
                            && action == MotionEvent.ACTION_UP && handDetectionCoachMark != null) {
                        handDetectionCoachMark.hideAllCoachMarks();
                    }
                }

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Claims the gesture from the parent on touch down. It is released again
                        // on a horizontal move or on lift.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        downX = x;
                        downY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        pinching = false;
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        // A value of -1 marks that no down point is active.
                        downX = -1.0F;
                        downY = -1.0F;

                        if (mAreaFilterChooser.getVisibility() == View.VISIBLE) {
                            toggleFilterChooser(false);
                        }

                        if (isStickerChooserVisible()) {
                            hideStickerContainerAnimated();
                        }

                        // After a pinch, focus is requested at the point where the fingers lifted.
                        if (focusRequested) {
                            focusRequested = false;
                            focusOnTouch(event.getX(), event.getY());
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Two or more fingers zoom only on supported devices. Setting pinching
                        // keeps single-finger handling off until the fingers lift.
                        if (pointerCount > 1) {
                            if (!AppUtils.isSupportedDevice()) {
                                handled = false;
                                break;
                            }
                            focusRequested = true;
                            handlePinchZoom(event);
                            pinching = true;
                            break;
                        }
                        // A mostly horizontal single-finger move gives the gesture back to the
                        // parent and returns false. Example: a down at (100, 500) and a move to
                        // (180, 520) give an x change of 80 against a y change of 20.
                        float xDiff = Math.abs(downX - x);
                        if (xDiff > Math.abs(downY - y) && xDiff > 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            handled = false;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Records the starting distance when the second finger lands, for
                        // handlePinchZoom.
                        pinchDistance = getPinchDistance(event);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // A lifted extra finger is passed to the renderer only if no pinch took
                        // place.
                        if (!pinching && renderer != null) {
                            renderer.handleTouchEvent(event);
                        }
                        break;
                    default:
                        break;
                }

                return handled;
            }
        });
    }

    /**
     * Does nothing when no sticker is selected. Otherwise it removes the sticker from the
     * renderer, hides coach marks if they are built, releases music, resets usage stats, refreshes
     * the chooser and clears the saved sticker id.
     */
    final void clearSticker() {
        if (selectedSticker != null) {
            selectedSticker = null;
            renderer.applySticker((Sticker) null);
            if (coachMarksInitialized) {
                triggerCoachMark.hide(true);
                faceDetectionCoachMark.hide(true);
                faceChangeCoachMark.hide();
                worldStickerCoachMark.hide(true);
                handDetectionCoachMark.hideAllCoachMarks();
            }

            SnowMusicStickerPlayer.getInstance().release();
            stickerUsingStatManager.resetUsingStats();
            updateStickerChooser(true, false);

            stickerChooserFragment.refreshStickers();
            stickerChooserFragment.updateTriggerInfo((StickerTriggerInfo) null);

            CommonInfoSharedPref.getPrefs().setCurrentSelectedStickerId((String) null);
        }
    }

    private boolean isCameraFacingLocked() {
        return renderer != null && renderer.isFacingLocked();
    }

    /**
     * The blink curve rises 0 → 0.5 → 1 and then fades back to 0 over 1200 ms, and it repeats
     * without end. stopRecordingIndicator sets the repeat count to 0 instead of cancelling, and
     * the end listener hides the icon.
     */
    private void startRecordingIndicator() {
        if (mIconMovieRecordingStarted != null) {
            if (recordingBlinkAnimator == null) {
                recordingBlinkAnimator = ValueAnimator.ofFloat(0.0f, 0.5f, 1.0f, 0.8f, 0.6f, 0.4f, 0.2f, 0.0f);
                recordingBlinkAnimator.addUpdateListener(animation -> mIconMovieRecordingStarted.setAlpha((float) animation.getAnimatedValue()));
                recordingBlinkAnimator.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewHelper.goneViews(mIconMovieRecordingStarted);
                    }
                });
                recordingBlinkAnimator.setDuration(1200L);
            }

            recordingBlinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            recordingBlinkAnimator.start();
            ViewHelper.showViews(mIconMovieRecordingStarted);
        }
    }

    final void stopRecordingIndicator() {
        // With no animator there is nothing to end, so the icon is hidden directly.
        if (recordingBlinkAnimator == null) {
            ViewHelper.goneViews(mIconMovieRecordingStarted);
        } else {
            recordingBlinkAnimator.setRepeatCount(0);
        }
    }

    /**
     * The preference set here marks the guide as seen, so toggleFilterChooser does not show it
     * again.
     */
    private void showSwipeGuide() {
        if (mCameraLayout != null) {
            swipeGuideOverlay = new OverlayFragmentController(FilterChangeSwipeGuideFragment.class.getSimpleName(),
                    FilterChangeSwipeGuideFragment::new);
            swipeGuideOverlay.overlay(getChildFragmentManager()).show(mCameraLayout.getId());
            CommonInfoSharedPref.getPrefs().setFilterChooserSwipeGuide(true);
        }
    }

    private void hideStickerContainerAnimated() {
        hideStickerContainer(true);
    }

    /** SnowRenderer 초기화(GLSurfaceView 설정 및 Rendere 생성) 및 현재 설정된 preview size를 적용한다. */
    private void initializeSnowRenderer() {
        if (glSurfaceView == null) {
            glSurfaceView = new SnowGLSurfaceView(getActivity());
            glSurfaceView.requestFocus();
            // Requests an OpenGL ES 2.0 context with 8-bit RGBA, a 16-bit depth buffer and no
            // stencil, and asks for the context to be kept across pause.
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            glSurfaceView.setPreserveEGLContextOnPause(true);
            glSurfaceView.setFocusableInTouchMode(true);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mAreaGLSurfaceView.addView(glSurfaceView, layoutParams);
        }

        if (renderer == null) {
            // The renderer takes the shutter's encoding callback, so the host's shutter listener
            // must be attached by now. Its camera type provider reports true when there is no
            // camera manager.
            renderer = new SnowRenderer(glSurfaceView, shutterListener.getCameraShutter().getEncodingCallback());
            renderer.setRenderableChecker(this);
            renderer.setRenderProcessListener(renderProcessListener);
            renderer.setCameraTypeProvider(() -> cameraManager != null ? cameraManager.isFaceDetecting() : true);

            // Without a saved default preview size, the GL area stays hidden until
            // onPreviewSizeChanged supplies a size.
            if (CommonInfoSharedPref.getPrefs().getCameraDefaultPreviewSize() == null) {
                mAreaGLSurfaceView.setVisibility(View.INVISIBLE);
            } else {
                applyPreviewSizeWithScale(cameraManager.findBestPreviewSize(CommonInfoSharedPref.getPrefs().getCameraDefaultPreviewSize()),
                        cameraRatio.getCameraScaleType());
            }

            try {
                glSurfaceView.setRenderer(renderer);
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            } catch (IllegalStateException e) {
                // the renderer was already set
            }
        } else {
            // On later resumes the existing renderer is just switched back to preview mode.
            renderer.setMode(CoreRenderer.Mode.PREVIEWING);
        }
    }

    final void disableShutterDelayed() {
        // The shutter is disabled 600 ms later, through a post on the camera layout.
        mCameraLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                previewHandler.setShutterEnabled(false);
            }
        }, 600L);
    }

    /** 선택된 Sticker의 사용 시각을 기록하고 반환한다. */
    private Sticker markStickerUsed() {
        final long usedDatetime = System.currentTimeMillis();
        final Sticker usedSticker;
        // Returns null when no sticker is chosen or the chosen one is the NONE placeholder type.
        // Otherwise it stamps the same time on the object and in storage.
        if (selectedSticker == null || selectedSticker.getType() == StickerConstants.StickerItemLocalViewType.NONE
                .ordinal()) {
            usedSticker = null;
        } else {
            selectedSticker.setUsedDatetime(usedDatetime);
            StickerBO.updateStickerUsedDatetime(selectedSticker.getStickerId(), usedDatetime);
            usedSticker = selectedSticker;
        }
        return usedSticker;
    }

    /** Returns the video length in seconds, at most 10. */
    private int getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long durationMs;
        try {
            retriever.setDataSource(videoPath);
            durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            NLog.error(TAG, e.getMessage(), e);
            // If reading fails, durationMs is 10, which rounds up to 1 second below.
            durationMs = 10L;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                NLog.error(TAG, e.getMessage(), e);
            }
        }
        // Rounds up to whole seconds. Example: 2300 ms gives 3, and 15000 ms gives 15, which is
        // then capped to 10.
        int seconds = (int) Math.ceil(durationMs / 1000.0F);
        if (seconds > 10) {
            seconds = 10;
        }
        return seconds;
    }

    /** 더보기/부메랑 영역을 닫고, 닫은 것이 없으면 탭한 위치로 초점을 맞춘다. */
    private void focusOnTouch(float x, float y) {
        boolean dismissed = toggleViewVisibility(moreAreaView, true);
        if (toggleViewVisibility(boomerangView, true)) {
            showCameraSwitchBubble();
            dismissed = true;
        }

        // Focus also needs an unlocked facing and a point inside the GL area. The crosshair moves
        // even without a camera manager, and focusCallback is handed over so the manager can move
        // it back to the centre.
        if (!dismissed && !isCameraFacingLocked() && isPointInGlSurface(x, y)) {
            if (cameraManager != null) {
                cameraManager.focusOnPoint(x, y, focusCallback);
            }

            if (mAutoFocusIndicateCrosshairView != null) {
                mAutoFocusIndicateCrosshairView.showAt(x, y);
            }
        }
    }

    private void showFilterInfo(int titleResId, int descResId) {
        // No caption is shown while a face coach mark is visible. A descResId of 0 or less means
        // the caption has no description.
        if ((faceChangeCoachMark != null && faceChangeCoachMark.isVisible())
                || (faceDetectionCoachMark != null && faceDetectionCoachMark.isVisible())) {
            return;
        }

        String title = getString(titleResId);
        String desc = null;
        if (descResId > 0) {
            desc = getString(descResId);
        }

        if (StringUtils.isEmpty(title) || areaFilterInfoView == null || txtFilterName == null
                || txtFilterDesc == null) {
            return;
        }

        txtFilterName.setText(title);
        txtFilterDesc.setText(desc);

        // 기존의 진행중인 애니메이션 및 hideRunnable 취소 후 refresh 처리
        if (filterInfoAnimator != null && filterInfoAnimator.isRunning()) {
            filterInfoAnimator.cancel();
        }
        areaFilterInfoView.clearAnimation();
        areaFilterInfoView.removeCallbacks(hideFilterInfoRunnable);

        // Cancelling the animator still runs its end listener, which sets the caption GONE, so the
        // visibility is restored after the cancel.
        if (areaFilterInfoView.getVisibility() != View.VISIBLE) {
            areaFilterInfoView.setVisibility(View.VISIBLE);
        }

        // The caption fades in over 130 ms, and the hide runnable runs 650 ms after this post.
        ViewHelper.fadeInViews(130, areaFilterInfoView);

        areaFilterInfoView.postDelayed(hideFilterInfoRunnable, 650L);
    }

    /**
     * Only one error dialog is shown at a time; calls made while it is showing are dropped along
     * with their onConfirm. The dialog cannot be cancelled, so onConfirm runs only from the OK
     * button.
     */
    private void showErrorDialog(final int messageResId, final Runnable onConfirm) {
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }

        final Context context = getContext();
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(messageResId).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                    errorDialog = null;
                }
            }).setCancelable(false);
            errorDialog = builder.create();
            errorDialog.show();
            NeloLog.error("capture file create error", "showUnknownErrorDialog");
        }
    }

    private void animateChooserVisibility(View animateView, final boolean appearFlag, boolean animationFlag) {
        // 이미 요청한 가시 상태라면 처리하지 않는다.
        if ((animateView.getVisibility() == View.VISIBLE) == appearFlag) {
            return;
        }

        // Opening a chooser hides the live items and the gallery button. Closing one restores the
        // live items, and restores the gallery button only when the shutter is ready.
        ViewHelper.slideView(animateView, appearFlag, animationFlag, 200L, null);

        if (appearFlag) {
            hideLiveItems();

            if (mReplyModeGalleryChooserBtn.getVisibility() == View.VISIBLE) {
                ViewHelper.scaleOutViews(200, mReplyModeGalleryChooserBtn);
            }
        } else {
            showLiveItems();

            if (previewHandler.isShutterReady() && mReplyModeGalleryChooserBtn.getVisibility() != View.VISIBLE) {
                ViewHelper.fadeInViews(200, mReplyModeGalleryChooserBtn);
            }
        }

        // The first call is true only when closing without a ready shutter. The second follows the
        // close direction.
        bottomViewCallback.setBottomViewVisibleAnimated(!appearFlag && !previewHandler.isShutterReady(), false);
        bottomViewCallback.animateBottomViewVisible(!appearFlag, false);
    }

    final void applyPreviewSize(final CameraManager.PreviewSize previewSize) {
        // A size is applied only while a resize is pending, then the flag is cleared, so repeated
        // size callbacks are ignored until the next ratio change. Full screen centres the surface;
        // other ratios pin it to the top.
        if (previewResizePending.get()) {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) glSurfaceView
                    .getLayoutParams();
            params.gravity = isFullScreenRatio() ? Gravity.CENTER : (Gravity.CENTER_HORIZONTAL | Gravity.TOP);

            applyPreviewSizeWithScale(previewSize, cameraRatio.getCameraScaleType());
            previewResizePending.set(false);
        }
    }

    private void applyPreviewSizeWithScale(final CameraManager.PreviewSize previewSize,
                                           final CameraConstants.CameraScaleType cameraScaleType) {
        glSurfaceView.setSourceSize(previewSize.getWidth(), previewSize.getHeight(),
                cameraScaleType);
    }

    private void showStickerChooser(ContainerStickerChooserFragment.CHOOSER_TYPE type, boolean setAnimate) {
        // The container fragment is created on first use. Its transaction is executed at once so
        // the fragment is attached before it is configured below.
        final boolean isSticker = type == ContainerStickerChooserFragment.CHOOSER_TYPE.STICKER;

        if (stickerChooserFragment == null) {
            // progress receives the seek bar visibility from getDistortionSeekBarVisibility and is
            // passed as the second argument.
            int progress = getDistortionSeekBarVisibility(!isSticker);
            int distortionProgress = CommonInfoSharedPref.getPrefs().getDistortionCustomIntensity();
            stickerChooserFragment = new ContainerStickerChooserFragment();
            stickerChooserFragment.setArguments(ContainerStickerChooserFragment.createArguments(distortionProgress, progress,
                    filterSeekBarListener));
            getChildFragmentManager().beginTransaction().add(R.id.area_sticker_chooser_container, stickerChooserFragment)
                    .commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }

        // Hides the distortion slider for non-sticker chooser types.
        updateStickerChooser(!isSticker, false);

        if (isSticker) {
            stickerChooserFragment.show();
        }

        animateChooserVisibility(mAreaStickerChooserContainer, true, setAnimate);
    }

    final void alignLiveItemsArea(final CameraButtonView sourceShutterView) {
        if (sourceShutterView == null) {
            return;
        }

        final RelativeLayout.LayoutParams liveItemsAreaLayoutParams = (RelativeLayout.LayoutParams) mAreaLiveItems.getLayoutParams();
        // Centres the live items bar on the shutter button: shutter bottom margin + half the
        // shutter height − half the bar height. Example: 100 + 80 / 2 − 60 / 2 = 110 px.
        liveItemsAreaLayoutParams.bottomMargin = sourceShutterView.getUpStatusBottomMargin() + sourceShutterView.getHeight() / 2 - liveItemsAreaLayoutParams.height / 2;
        mAreaLiveItems.setLayoutParams(liveItemsAreaLayoutParams);
        if (mAreaLiveItems.getVisibility() != View.VISIBLE) {
            mAreaLiveItems.setVisibility(View.VISIBLE);
        }

        // Records the bar's top on screen so updateLiveItemIcons can tell whether the bar sits
        // below the preview.
        final int[] locationOnScreen = new int[2];
        mAreaLiveItems.getLocationOnScreen(locationOnScreen);
        liveItemsScreenY = locationOnScreen[1];
        updateLiveItemIcons();
    }

    final void logCaptureStat(final MediaType currentMediaType, final String videoPath) {
        String stickerId = "none";
        String stickerPackId = "none";

        if (selectedSticker != null) {
            // For gallery skin pack stickers, both fields take the pack id.
            if (StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId().equals(selectedSticker.getStickerPackId())) {
                stickerId = selectedSticker.getStickerPackId();
                stickerPackId = selectedSticker.getStickerPackId();
            } else {
                stickerId = selectedSticker.getStickerId();
                stickerPackId = selectedSticker.getStickerPackId();
            }
        }

        String filterName = "none";

        final SupportedFilters currentFilter = FilterInfoSharedPref.getPrefs().getLastFilter();
        if (currentFilter != null) {
            try {
                // The filter name is the resource entry name of the filter's title. If the lookup
                // fails, the name stays "none".
                filterName = NbApplication.getAppContext().getResources().getResourceEntryName(currentFilter.getNameResId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int videoDuration;
        // Videos report their file length in seconds. Photos and GIFs report the last timer value.
        if (videoPath != null) {
            videoDuration = getVideoDuration(videoPath);
        } else {
            videoDuration = CommonInfoSharedPref.getPrefs().getLastTimer();
        }

        StatApiHelper.sendMediaStat(MediaMetaData.builder()
                .setMessageType(currentMediaType.getCode())
                .setPlayTime(videoDuration)
                .setStickerId(stickerId)
                .setStickerPackId(stickerPackId)
                .setFilterType(filterName)
                .setNightMode(false)
                .setGifMode(gifMode)
                .setSmallerFace(isSmallerMode())
                .setCameraRatio(cameraRatio.getType())
                .setFront(cameraManager.isFaceDetecting())
                .setCameraSpeed(1)
                .setFilterStrength(getFilterStrength())
                .setStickerStrength(getDistortionProgress())
                .setSmoothingStrength(FilterInfoSharedPref.getPrefs().getSmoothenValue())
                .build());
    }

    /**
     * Stamps the sticker's use, builds the send item with the current strengths and camera side,
     * and opens the decoration screen.
     */
    final void sendCapturedMedia(MediaType currentMediaType, String filePath, Bitmap previewBitmap) {
        final Sticker sticker = markStickerUsed();
        final SendingPrepareItem item = createSendingPrepareItem();
        item.setSourceType(MediaSourceType.Message.getCode());
        item.setSourceDatetime(System.currentTimeMillis());
        item.setSticker(sticker);
        item.setStickerStrength(getDistortionProgress());
        item.setFilterStrength(getFilterStrength());
        item.setSmoothingStrength(FilterInfoSharedPref.getPrefs().getSmoothenValue());
        item.setFront(cameraManager.isFrontCamera());

        openDecorationFragment(currentMediaType, filePath, previewBitmap, item);

        // music sticker는 캡쳐 후 초기화
        mainHandler.postDelayed(() -> {
            if (sticker != null && (sticker.getStickerType() == StickerConstants.StickerType.MUSIC.ordinal()
                    || sticker.isHasV3MusicItem() || sticker.isHasMusicItem())) {
                clearSticker();
            }
            suspendMusicSticker();
        }, 1000L);
    }

    private void sendCameraRollMedia(MediaType currentMediaType, String filePath,
                                     Bitmap previewBitmap, long mediaAddedTime) {
        // Gallery media is recorded with the origin filter, without GIF or smaller-face mode, and
        // with the media's own added time. captureRotation is reset so no device angle is applied.
        final SendingPrepareItem item = createSendingPrepareItem();
        item.setGifMode(false);
        item.setSmallerFace(false);
        String filterName = NbApplication.getAppContext().getResources().getResourceEntryName(SupportedFilters.ORIGIN.getNameResId());
        item.setFilterType(filterName);
        item.setSourceType(MediaSourceType.CameraRoll.getCode());
        item.setSourceDatetime(mediaAddedTime);
        captureRotation = Accelerometer.CLOCKWISE_ANGLE.NA;
        openDecorationFragment(currentMediaType, filePath, previewBitmap, item);
    }

    private void openDecorationFragment(MediaType mediaType, String filePath, Bitmap previewBitmap,
                                        SendingPrepareItem item) {
        CameraConstants.CameraRatio ratio;
        // Gallery media always uses 16:9; captured media uses the current ratio. Media types other
        // than IMAGE and VIDEO open nothing.
        if (item.getSourceType() == MediaSourceType.CameraRoll.getCode()) {
            ratio = CameraConstants.CameraRatio.RATIO_16_9;
        } else {
            ratio = cameraRatio;
        }
        item.setCameraRatio(ratio.getType());
        boolean colorBackground = isColorBackgroundMode();
        if (mediaType == MediaType.IMAGE) {
            item.setMessageType(mediaType.getCode());
            SnowPhotoDecorationFragment fragment = SnowPhotoDecorationFragment.newInstance(filePath, item, captureRotation,
                    colorBackground);
            fragment.setBitmap(previewBitmap);
            attachDecoration(fragment);
        } else if (mediaType == MediaType.VIDEO) {
            item.setMessageType(mediaType.getCode());
            SnowVideoDecorationFragment fragment = SnowVideoDecorationFragment.newInstance(filePath, item, captureRotation,
                    colorBackground);
            fragment.setPreviewBitmap(previewBitmap);
            attachDecoration(fragment);
        }
    }

    final void updateStickerChooser(boolean hideSeekBar, boolean stickerChanged) {
        if (stickerChooserFragment != null) {
            int seekBarVisibility = getDistortionSeekBarVisibility(hideSeekBar);
            int distortionProgress = CommonInfoSharedPref.getPrefs().getDistortionCustomIntensity();
            stickerChooserFragment.setProgress(distortionProgress);
            stickerChooserFragment.setSeekBarVisibility(seekBarVisibility);
            stickerChooserFragment.setProgressListener(filterSeekBarListener);
            stickerChooserFragment.setDistortionListener(distortionSeekBarListener);
            boolean seekBarVisible = CommonInfoSharedPref.getPrefs().isDistortionIntensitySeekbarVisible();
            // `|` binds tighter than `&&`, so this reads as (stickerChanged && (locked | hidden))
            // || !seekBarVisible. Any of these hides the slider; otherwise it shows only when the
            // renderer supports distortion.
            if (stickerChanged && renderer.isDistortionLocked() | renderer.isDistortionHidden() || !seekBarVisible) {
                stickerChooserFragment.setSeekBarVisibility(View.INVISIBLE);
            } else if (renderer.isDistortionSupported() && seekBarVisible) {
                stickerChooserFragment.setSeekBarVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets every child of each group to the matching mode's activated state, so icon and label
     * change together. Null groups are skipped and unknown ids are marked not activated.
     */
    private void setMenuGroupsActivated(ViewGroup... groups) {
        for (ViewGroup group : groups) {
            if (group != null) {
                boolean activated;
                switch (group.getId()) {
                    case R.id.btn_timer:
                        activated = timerMode;
                        break;
                    case R.id.btn_smaller:
                        activated = isSmallerMode();
                        break;
                    case R.id.btn_hq_mode:
                        activated = SettingsSharePref.getPrefs().isHighQualityVideoMode();
                        break;
                    default:
                        activated = false;
                        break;
                }
                for (int i = 0; i < group.getChildCount(); i++) {
                    group.getChildAt(i).setActivated(activated);
                }
            }
        }
    }

    /**
     * Treats x and y as relative to the shutter button: the shutter's screen position is added
     * before testing the sub view's visible rectangle.
     */
    private boolean isPointInCameraButton(int x, int y, View subView) {
        Rect rect = new Rect();
        subView.getGlobalVisibleRect(rect);

        int[] xyLocation = new int[2];
        CameraButtonView shutter = shutterListener.getCameraShutter().getButtonView();
        shutter.getLocationOnScreen(xyLocation);
        return rect.contains(x + xyLocation[0], y + xyLocation[1]);
    }

    /** 보이는 view를 숨기고, 숨겼으면 true를 반환한다. */
    private boolean toggleViewVisibility(View view, boolean animate) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (animate) {
                ViewHelper.scaleOutViews(200, view);
            } else {
                ViewHelper.goneViews(view);
            }
            // Closing an area brings back the target friend name when the shutter is ready, since
            // opening the more or boomerang area hid it.
            if (previewHandler.isShutterReady() && mTxtTargetFriendName.getVisibility() != View.VISIBLE) {
                mTxtTargetFriendName.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    private SendingPrepareItem createSendingPrepareItem() {
        // Fills in GIF mode, smaller-face mode and the last filter's resource name; callers add
        // the rest.
        final SendingPrepareItem item = new SendingPrepareItem();
        item.setGifMode(isGifMode());
        item.setSmallerFace(isSmallerMode());
        final String filterName = NbApplication.getAppContext().getResources().getResourceEntryName(
                FilterInfoSharedPref.getPrefs().getLastFilter().getNameResId());
        item.setFilterType(filterName);
        return item;
    }

    /**
     * Any running animation is cleared first, so a fade-in and a scale-out are not both running on
     * the bar.
     */
    private void hideLiveItems() {
        synchronized (this) {
            mAreaLiveItems.clearAnimation();
            ViewHelper.scaleOutViews(200, mAreaLiveItems);
        }
    }

    private void showLiveItems() {
        synchronized (this) {
            mAreaLiveItems.clearAnimation();
            ViewHelper.fadeInViews(200, mAreaLiveItems);
            // Each time the live items reappear, the new-sticker dot is re-checked.
            checkNewStickerIcon();
        }
    }

    private void hideTopItems() {
        synchronized (this) {
            mAreaTopItems.clearAnimation();
            ViewHelper.scaleOutViews(200, mAreaTopItems);
        }
    }

    private void showTopItems() {
        synchronized (this) {
            mAreaTopItems.clearAnimation();
            ViewHelper.fadeInViews(200, mAreaTopItems);
        }
    }

    private boolean isGifMode() {
        return gifMode;
    }

    private boolean isSmallerMode() {
        // Smaller mode is the renderer's zoom-out mode; it is false before the renderer exists.
        return (renderer == null) ? false : renderer.isZoomOutMode();
    }

    final void showCameraSwitchBubble() {
        // Shows only in GIF mode while cameraManager.isFaceDetecting() is true. Any earlier hide
        // timer is removed, so the bubble always gets a full 3000 ms.
        if (bubbleCoachMarkManager != null && cameraManager.isFaceDetecting() && gifMode) {
            bubbleCoachMarkManager.show(BubbleCoachMarkManager.Type.CAMERA_SWITCH, mBtnChangeCamera);
            mCameraLayout.removeCallbacks(hideCameraSwitchRunnable);
            mCameraLayout.postDelayed(hideCameraSwitchRunnable, 3000L);
        }
    }

    private void applyCameraRatioLayout() {
        // Re-lays out the surface, shows the ratio background except in full screen, refreshes the
        // icons, tells the chooser and the host, and moves the recording icon to the preview
        // centre.
        if (mViewCameraRatioBackground != null) {
            applyGlSurfaceLayout();

            final boolean fullScreenMode = cameraRatio.getCameraScaleType() == CameraConstants.CameraScaleType.FULL_SCREEN;

            isColorBackgroundMode();

            if (fullScreenMode) {
                if (mViewCameraRatioBackground.getVisibility() == View.VISIBLE) {
                    mViewCameraRatioBackground.setVisibility(View.GONE);
                }
            } else if (mViewCameraRatioBackground.getVisibility() != View.VISIBLE) {
                mViewCameraRatioBackground.setVisibility(View.VISIBLE);
            }

            updateLiveItemIcons();

            if (filterChooserFragment != null) {
                filterChooserFragment.onCameraRatioChanged(cameraRatio);
            }
            if (cameraRatioListener != null) {
                cameraRatioListener.onCameraRatioChanged(cameraRatio);
            }
            // 녹화 중 표시 아이콘 위치 변경
            RelativeLayout.LayoutParams topLayoutParam = (RelativeLayout.LayoutParams) mIconMovieRecordingStarted
                    .getLayoutParams();
            // Example: a 1440 px tall 4:3 preview and a 60 px icon give a top margin of 720 − 30 =
            // 690 px.
            final int displayOffset;
            if (fullScreenMode) {
                displayOffset = ScreenUtil.getScreenSize().y / 2;
            } else {
                displayOffset = getRatio43Height() / 2;
            }
            topLayoutParam.topMargin = displayOffset - topLayoutParam.height / 2;
            mIconMovieRecordingStarted.setLayoutParams(topLayoutParam);

            // The gallery button's overlay drawable also depends on whether the ratio is full
            // screen.
            mReplyModeGalleryChooserBtn.setOverlayResource(fullScreenMode ? R.drawable.overlay_resource_1ad : R.drawable.overlay_resource);
        }
    }

    private void updateLiveItemIcons() {
        int rewindDrawableId = R.drawable.btn_janggi;
        int filterDrawableId = R.drawable.btn_filter_new;
        // When the ratio is not full screen and the bar's top lies below the preview bottom, the
        // background icon variants are used. Example: preview bottom at 1440 and bar top at 1500
        // give background icons. A liveItemsScreenY of -1, before alignment, never does.
        if (!isFullScreenRatio()) {
            int previewBottomY = ScreenUtil.getScreenSize().y - mViewCameraRatioBackground.getLayoutParams().height;
            // icons drawn over the preview area need a background
            if (previewBottomY < liveItemsScreenY) {
                rewindDrawableId = R.drawable.btn_janggi_w_bg;
            }
            if (previewBottomY < liveItemsScreenY) {
                filterDrawableId = R.drawable.btn_filter_w_bg;
            }
        }

        ((ImageView) mBtnLiveSticker.findViewById(R.id.icon_live_sticker)).setImageResource(rewindDrawableId);
        ((ImageView) mBtnPopupFilterChoose.findViewById(R.id.icon_filter)).setImageResource(filterDrawableId);
    }

    private void updateBoomerangModeViews() {
        if (gifModeLayout == null || normalModeLayout == null) {
            return;
        }

        // Swaps the on and off icons and the two label colours between the GIF and normal layouts,
        // then tells the shutter button which mode is active.
        if (isGifMode()) {
            gifModeIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_camera_boomerang_on));
            normalModeIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_camera_boomerang2_off));

            gifModeLabel.setTextColor(Color.parseColor("#99ffffff"));
            normalModeLabel.setTextColor(Color.parseColor("#0fd5ff"));
        } else {
            gifModeIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_camera_boomerang_off));
            normalModeIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_camera_boomerang2_on));

            gifModeLabel.setTextColor(Color.parseColor("#0fd5ff"));
            normalModeLabel.setTextColor(Color.parseColor("#99ffffff"));
        }

        if (shutterListener != null) {
            shutterListener.getCameraShutter().getButtonView().setBoomerangMode(isGifMode());
        }
    }

    private void startShutterTimer() {
        if (previewHandler != null) {
            // Starts the preview handler's timer with 2000 ms.
            previewHandler.onTimer(2000L);
        }
    }

    private void checkNewStickerIcon() {
        if (mIconNewSticker != null) {
            mIconNewSticker.clearAnimation();

            // Waits 2 seconds, counts new stickers in the database on the io scheduler, then shows
            // or hides the dot on the main thread. Errors are only printed.
            Observable.timer(2L, TimeUnit.SECONDS)
                    .map(tick -> RealmRunner.query(realm -> StickerBO.getNewStickerCount(realm)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newStickerCount -> {
                        if (newStickerCount > 0L) {
                            ViewHelper.showViews(mIconNewSticker);
                        } else {
                            ViewHelper.hideViews(mIconNewSticker);
                        }
                    }, Throwable::printStackTrace);
        }
    }

    final void updateCaptureRotation() {
        captureRotation = Accelerometer.getAngle();
    }

    private boolean isFilterChooserVisible() {
        return mAreaFilterChooser != null && mAreaFilterChooser.getVisibility() == View.VISIBLE;
    }

    private boolean isStickerChooserVisible() {
        return mAreaStickerChooserContainer != null && mAreaStickerChooserContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Pauses music sticker playback without releasing it; clearSticker releases it.
     */
    final void suspendMusicSticker() {
        SnowMusicStickerPlayer.getInstance().suspend();
    }

    final void showCaptureErrorAndReset(int messageResId) {
        // The state returns to PREVIEW right away, before the user confirms. The OK action
        // disables the shutter after 600 ms, suspends music and shows the top buttons.
        resetShutterStatus();
        showErrorDialog(messageResId, new Runnable() {
            @Override
            public void run() {
                disableShutterDelayed();
                suspendMusicSticker();
                showTopButtons(false);
            }
        });
    }

    private void attachDecoration(final AbstractDecorationFragment decoration) {
        // The preview handler always receives the fragment, but it is shown, and the state reset,
        // only while this fragment is visible. The choosers close either way, and the timestamp
        // drives canLockSwipe.
        previewHandler.setDecorationFragment(decoration);

        if (isVisible()) {
            decoration.showAllowingStateLoss(getChildFragmentManager(), "tag_decoration_fragment");
            resetShutterStatus();
        }
        lastDecorationTime = System.currentTimeMillis();

        toggleFilterChooser(false);
        hideStickerContainerAnimated();
    }

    /** 갤러리 버튼이 캡쳐 버튼과 같은 마진을 갖도록 한다. */
    final void alignGalleryChooserButton(final CameraButtonView shutterButton) {
        if (mReplyModeGalleryChooserBtn == null || shutterButton == null) {
            return;
        }

        final int bottomMargin = shutterButton.getUpStatusBottomMargin();
        RelativeLayout.LayoutParams galleryChooserBtnParams = (RelativeLayout.LayoutParams) mReplyModeGalleryChooserBtn
                .getLayoutParams();
        // Centres the button in the space under the shutter. Example: (120 − 48) / 2 = 36 px.
        galleryChooserBtnParams.bottomMargin = (bottomMargin - galleryChooserBtnParams.height) / 2;
        mReplyModeGalleryChooserBtn.setLayoutParams(galleryChooserBtnParams);
    }

    private void selectSticker(final String stickerId) {
        if (renderer == null) {
            return;
        }

        // A null or empty id, or an id not found in the database, clears the current sticker.
        if (stickerId == null || StringUtils.isEmpty(stickerId)) {
            clearSticker();
            return;
        }

        stickerUsingStatManager.recordStickerUsage(stickerId, this);

        final Sticker selected = StickerBO.getSticker(DataReadWorkerHandler.getRealm(), stickerId);
        if (selected == null) {
            clearSticker();
        } else {
            // The sticker returned by the renderer, not the database row, becomes selectedSticker.
            selectedSticker = renderer.applySticker(selected);

            // New sticker, so every coach mark is reset and can show again.
            if (coachMarksInitialized) {
                faceChangeCoachMark.reset();
                faceDetectionCoachMark.reset();
                triggerCoachMark.reset();
                worldStickerCoachMark.reset();
                handDetectionCoachMark.resetCoachMarks();
            }

            stickerPlayerStatus.set(-1);

            final SnowMusicStickerPlayer player = SnowMusicStickerPlayer.getInstance();
            // The music player is told whether the screen is going away (not resumed, no activity,
            // or finishing) and whether the face-detecting camera is in use; with no camera
            // manager that counts as true.
            boolean isDestroyed =
                    !isResumed() || getActivity() == null || getActivity().isFinishing();
            boolean isFrontCamera = cameraManager == null || cameraManager.isFaceDetecting();
            player.applySticker(selectedSticker, isDestroyed, isFrontCamera);

            // A sticker tied to an unmet event opens the event popup as soon as it is chosen.
            if (isEventPopupRequired()) {
                showEventDialog();
            }

            updateStickerChooser(false, true);

            if (stickerChooserFragment != null) {
                stickerChooserFragment.refreshStickers();
            }
            CommonInfoSharedPref.getPrefs().setCurrentSelectedStickerId(selected.getStickerId());
            CommonInfoSharedPref.getPrefs().setSelectedLiveCastSticker(false);
        }
    }

    private boolean isPointInGlSurface(float x, float y) {
        // The check uses the GL area's position in the window, and all four edges count as inside.
        int[] location = new int[2];
        mAreaGLSurfaceView.getLocationInWindow(location);

        return x >= location[0] && x <= location[0] + mAreaGLSurfaceView.getWidth()
                && y >= location[1] && y <= location[1] + mAreaGLSurfaceView.getHeight();
    }

    final void toggleGifMode(View view) {
        // A tap on gif_mode_layout only switches GIF mode off, and a tap on any other view only
        // switches it on; a tap that matches the current state does nothing. Callers pass
        // gifModeLayout to force GIF mode off.
        if (view.getId() == R.id.gif_mode_layout ? gifMode : !gifMode) {
            gifMode = !gifMode;
            final String targetMode = isGifMode() ? "on" : "off";
            FlurryHelper.logEvent("mode.gif." + targetMode);

            updateBoomerangModeViews();
        }
    }

    private double getPinchDistance(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1, so the event must have two pointers.
        // Example: offsets of 3 and 4 give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    private boolean isTimerCaptureAllowed(boolean longClicked) {
        // A timed capture needs a long press, timer mode on, and no volume-key shot already fired.
        return longClicked && timerMode && !volumeShutterFired;
    }

    private void handlePinchZoom(MotionEvent event) {
        // Zooms one step per move event in the direction of change; an unchanged distance does
        // nothing. Example: 200 px followed by 230 px zooms in and stores 230.
        double distance = getPinchDistance(event);
        if (distance > pinchDistance) {
            cameraManager.pinchZoomIn();
        } else if (distance < pinchDistance) {
            cameraManager.pinchZoomOut();
        }
        pinchDistance = distance;
    }

    /**
     * Cancels both pending auto-hide timers and hides both bubbles. The parameter only chooses
     * whether the hide is animated.
     */
    private void updateBubbleVisibility(boolean animate) {
        if (bubbleCoachMarkManager != null) {
            mCameraLayout.removeCallbacks(hideCameraSwitchRunnable);
            mCameraLayout.removeCallbacks(hideVideoGuideRunnable);
            bubbleCoachMarkManager.hide(BubbleCoachMarkManager.Type.CAMERA_SWITCH, animate);
            bubbleCoachMarkManager.hide(BubbleCoachMarkManager.Type.VIDEO_GUIDE, animate);
        }
    }

    private void toggleFilterChooser(final boolean showFilter) {
        // Closing a chooser that was never created does nothing. The first open creates it and
        // commits at once; later calls just set its showing flag.
        if (!showFilter && filterChooserFragment == null) {
            return;
        }

        if (filterChooserFragment == null) {
            filterChooserFragment = FilterChooserFragment.newInstance(ratioUiListener, filterControlListener, filterChangeListener);
            filterChooserFragment.setCameraRatio(cameraRatio);
            getChildFragmentManager().beginTransaction().add(R.id.filter_chooser_fragment, filterChooserFragment).commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        } else {
            filterChooserFragment.setShowing(showFilter);
        }

        if (showFilter) {
            mIconNewFilter.setVisibility(View.GONE);
            CommonInfoSharedPref.getPrefs().setShowNewFilterIcon(true);
        } else if (!CommonInfoSharedPref.getPrefs().isFilterChooserSwipeGuide()) {
            showSwipeGuide();
        }

        animateChooserVisibility(mAreaFilterChooser, showFilter, true);
    }

    /**
     * Returns whether a guide was removed; onBackPressed uses this to consume the back key.
     */
    final boolean removeSwipeGuide(boolean animate) {
        if (swipeGuideOverlay != null) {
            if (animate) {
                swipeGuideOverlay.remove(getChildFragmentManager()).setHideAnimationRes(R.anim.fade_out_animation).dismiss();
            } else {
                swipeGuideOverlay.remove(getChildFragmentManager()).dismiss();
            }
            swipeGuideOverlay = null;
            return true;
        }

        return false;
    }

    /**
     * Returns INVISIBLE when hiding is asked for or the renderer has no distortion support, and
     * VISIBLE otherwise.
     */
    private int getDistortionSeekBarVisibility(boolean hide) {
        int visibility = renderer.isDistortionSupported() ? View.VISIBLE : View.INVISIBLE;
        return hide ? View.INVISIBLE : visibility;
    }

    /**
     * Closing the sticker container also closes the event popup that belongs to it.
     */
    private void hideStickerContainer(boolean animate) {
        animateChooserVisibility(mAreaStickerChooserContainer, false, animate);
        if (eventDialog != null && eventDialog.isShowing()) {
            eventDialog.dismiss();
            eventDialog = null;
        }
    }

    final void showTopButtons(boolean animate) {
        synchronized (this) {
            mBtnPopupFilterChoose.clearAnimation();
            mBtnChangeCamera.clearAnimation();
            mBtnLiveSticker.clearAnimation();
            mBtnGifMode.clearAnimation();
            mBtnMore.clearAnimation();
            mBtnChangeCameraRatio.clearAnimation();
            // Before the shutter is ready, the filter, sticker and more buttons return, plus the
            // flip button on multi-camera devices and the ratio and GIF buttons when extended
            // features are on. Once the shutter is ready, the friend name and the gallery button
            // return too.
            if (!previewHandler.isShutterReady()) {
                if (animate) {
                    ViewHelper.fadeInViews(200, mBtnPopupFilterChoose, mBtnLiveSticker, mBtnMore);
                    if (!CameraManagerImpl.isSingleCameraDevice()) {
                        ViewHelper.fadeInViews(200, mBtnChangeCamera);
                    }
                    if (extendedFeatureEnabled && mBtnChangeCameraRatio.getVisibility() != View.VISIBLE) {
                        ViewHelper.fadeInViews(200, mBtnChangeCameraRatio);
                    }
                    if (extendedFeatureEnabled && mBtnGifMode.getVisibility() != View.VISIBLE) {
                        ViewHelper.fadeInViews(200, mBtnGifMode);
                    }
                } else {
                    ViewHelper.showViews(mBtnPopupFilterChoose, mBtnLiveSticker, mBtnMore);
                    if (!CameraManagerImpl.isSingleCameraDevice()) {
                        ViewHelper.showViews(mBtnChangeCamera);
                    }
                    if (extendedFeatureEnabled && mBtnChangeCameraRatio.getVisibility() != View.VISIBLE) {
                        ViewHelper.showViews(mBtnChangeCameraRatio);
                    }
                    if (extendedFeatureEnabled && mBtnGifMode.getVisibility() != View.VISIBLE) {
                        ViewHelper.showViews(mBtnGifMode);
                    }
                }
            } else if (animate) {
                ViewHelper.fadeInViews(200, mBtnPopupFilterChoose, mBtnLiveSticker, mBtnMore, mTxtTargetFriendName,
                        mReplyModeGalleryChooserBtn);
                if (!CameraManagerImpl.isSingleCameraDevice()) {
                    ViewHelper.fadeInViews(200, mBtnChangeCamera);
                }
                if (extendedFeatureEnabled && mBtnChangeCameraRatio.getVisibility() != View.VISIBLE) {
                    ViewHelper.fadeInViews(200, mBtnChangeCameraRatio);
                }
                if (extendedFeatureEnabled && mBtnGifMode.getVisibility() != View.VISIBLE) {
                    ViewHelper.fadeInViews(200, mBtnGifMode);
                }
            } else {
                ViewHelper.showViews(mBtnPopupFilterChoose, mBtnLiveSticker, mBtnMore, mTxtTargetFriendName,
                        mReplyModeGalleryChooserBtn);
                if (!CameraManagerImpl.isSingleCameraDevice()) {
                    ViewHelper.showViews(mBtnChangeCamera);
                }
                if (extendedFeatureEnabled && mBtnChangeCameraRatio.getVisibility() != View.VISIBLE) {
                    ViewHelper.showViews(mBtnChangeCameraRatio);
                }
                if (extendedFeatureEnabled && mBtnGifMode.getVisibility() != View.VISIBLE) {
                    ViewHelper.showViews(mBtnGifMode);
                }
            }
            // The bottom view is always marked visible. Its animated show runs only while the
            // shutter is not ready.
            if (bottomViewCallback != null) {
                if (!previewHandler.isShutterReady()) {
                    bottomViewCallback.setBottomViewVisibleAnimated(true, animate);
                }
                bottomViewCallback.setBottomViewVisible(true);
            }
        }
    }

    private void hideTopButtons(boolean animate) {
        synchronized (this) {
            mBtnPopupFilterChoose.clearAnimation();
            mBtnChangeCamera.clearAnimation();
            mBtnLiveSticker.clearAnimation();
            mBtnGifMode.clearAnimation();
            mBtnMore.clearAnimation();
            mBtnChangeCameraRatio.clearAnimation();
            // An animated hide leaves the flip button in place, while an immediate hide also
            // removes it. The friend name and the gallery button are hidden only in the animated,
            // shutter-ready path.
            if (animate) {
                if (!previewHandler.isShutterReady()) {
                    ViewHelper.scaleOutViews(200, mBtnPopupFilterChoose, mBtnLiveSticker, mBtnMore);
                    if (extendedFeatureEnabled && mBtnChangeCameraRatio.getVisibility() == View.VISIBLE) {
                        ViewHelper.scaleOutViews(200, mBtnChangeCameraRatio);
                    }
                    if (extendedFeatureEnabled && mBtnGifMode.getVisibility() == View.VISIBLE) {
                        ViewHelper.scaleOutViews(200, mBtnGifMode);
                    }
                } else {
                    ViewHelper.scaleOutViews(200, mBtnPopupFilterChoose, mBtnLiveSticker, mTxtTargetFriendName,
                            mReplyModeGalleryChooserBtn);
                    if (mBtnMore.getVisibility() == View.VISIBLE) {
                        ViewHelper.scaleOutViews(200, mBtnMore);
                    }
                    if (extendedFeatureEnabled && mBtnChangeCameraRatio.getVisibility() == View.VISIBLE) {
                        ViewHelper.scaleOutViews(200, mBtnChangeCameraRatio);
                    }
                    if (extendedFeatureEnabled && mBtnGifMode.getVisibility() == View.VISIBLE) {
                        ViewHelper.scaleOutViews(200, mBtnGifMode);
                    }
                }
            } else {
                ViewHelper.goneViews(mBtnPopupFilterChoose, mBtnChangeCamera, mBtnLiveSticker, mBtnMore);
                if (extendedFeatureEnabled && mBtnChangeCameraRatio.getVisibility() == View.VISIBLE) {
                    ViewHelper.goneViews(mBtnChangeCameraRatio);
                }
                if (extendedFeatureEnabled && mBtnGifMode.getVisibility() == View.VISIBLE) {
                    ViewHelper.goneViews(mBtnGifMode);
                }
            }
            if (bottomViewCallback != null) {
                bottomViewCallback.setBottomViewVisibleAnimated(false, !previewHandler.isShutterReady());
                bottomViewCallback.setBottomViewVisible(false);
            }
            removeSwipeGuide(true);
        }
    }

    private void showVideoGuideBubble(boolean animate) {
        synchronized (this) {
            // Shows only to users who have taken a photo but never recorded a video, and only
            // while visible and not shutter-ready. It hides itself after 3000 ms.
            if (bubbleCoachMarkManager != null && isVisible() && !previewHandler.isShutterReady()
                    && CommonInfoSharedPref.getPrefs().getTakePictureCount() > 0
                    && CommonInfoSharedPref.getPrefs().getRecordVideoCount() == 0) {
                bubbleCoachMarkManager.show(BubbleCoachMarkManager.Type.VIDEO_GUIDE,
                        shutterListener.getCameraShutter().getButtonView());
                mCameraLayout.postDelayed(hideVideoGuideRunnable, 3000L);
            }
        }
    }

    private void showMoreArea(boolean animate) {
        if (moreAreaView != null && moreAreaView.getVisibility() != View.VISIBLE) {
            // Toggle states are refreshed before the area appears; the friend name is hidden and
            // both choosers close.
            setMenuGroupsActivated(timerButton, smallerModeButton, hqModeButton);
            if (animate) {
                ViewHelper.fadeInViews(200, moreAreaView);
            } else {
                ViewHelper.showViews(moreAreaView);
            }
            if (mTxtTargetFriendName.getVisibility() == View.VISIBLE) {
                mTxtTargetFriendName.setVisibility(View.GONE);
            }
            if (isFilterChooserVisible()) {
                toggleFilterChooser(false);
            }
            if (isStickerChooserVisible()) {
                hideStickerContainer(true);
            }
        }
    }

    final void showProgressDialog(boolean show) {
        if (isAttached()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                // A progress dialog is added only if none with that tag is already added, so
                // repeated shows do not stack. Hiding affects only a visible one.
                if (show) {
                    CommonProgressDialogFragment fragment = (CommonProgressDialogFragment) fragmentManager
                            .findFragmentByTag("common_progress_fragment_tag");
                    if (fragment == null || !fragment.isAdded()) {
                        CommonProgressDialogFragment.newInstanceWithTheme(CommonProgressDialogFragment.ColorType.NONE, R.style.new_instance_with_theme)
                                .showAllowingStateLoss(fragmentManager, "common_progress_fragment_tag");
                    }
                } else {
                    Fragment fragment = fragmentManager.findFragmentByTag("common_progress_fragment_tag");
                    if (fragment != null && fragment.isVisible()) {
                        ((CommonProgressDialogFragment) fragment).dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    private AbstractDecorationFragment findDecorationFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment;
            // An IndexOutOfBoundsException from the lookup is logged and treated as no fragment.
            try {
                fragment = fragmentManager.findFragmentByTag("tag_decoration_fragment");
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                NeloLog.error("java.lang.IndexOutOfBoundsException:", e.getMessage());
                fragment = null;
            }
            if (fragment instanceof AbstractDecorationFragment) {
                return (AbstractDecorationFragment) fragment;
            }
        }
        return null;
    }

    private int getDistortionProgress() {
        // Returns -1 when no sticker is selected, the renderer has no distortion support, or the
        // chooser does not exist yet.
        if (selectedSticker != null && renderer.isDistortionSupported() && stickerChooserFragment != null) {
            return stickerChooserFragment.getProgress();
        }
        return -1;
    }

    final int getFilterStrength() {
        // Returns the saved strength percentage for the last filter, or -1 when the filter has no
        // strength control. Callers divide by 100, so 70 becomes 0.7.
        SupportedFilters filter = FilterInfoSharedPref.getPrefs().getLastFilter();
        if (filter.isControllableStrength()) {
            return FilterInfoSharedPref.getPrefs().getCurrentFilterStrength(filter.name());
        }
        return -1;
    }

    private boolean isEventPopupRequired() {
        // True when a sticker is selected and its event is not satisfied in the database.
        return selectedSticker != null
                && !EventBO.isEventSatisfied(DataReadWorkerHandler.getRealm(), selectedSticker.getEventSeq());
    }

    private void showEventDialog() {
        if (selectedSticker != null) {
            EventModel model = EventBO.getEvent(DataReadWorkerHandler.getRealm(), selectedSticker.getEventSeq());
            // Shown only when the event exists and no popup is already showing. Confirming opens
            // the end page: links starting with the checked prefix go through SchemeParser, any
            // other link opens in a viewer activity, and an empty page does nothing.
            if (model != null && (eventDialog == null || !eventDialog.isShowing())) {
                final String endPage = model.getEndpage();
                eventDialog = new SnowTopImageDialog.Builder(getActivity(), true)
                        .setIconUrl(model.getImagePath())
                        .setConfirmButton(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(endPage)) {
                                    hideStickerContainerAnimated();
                                    if (endPage.startsWith("snowme")) {
                                        SchemeParser.parse(getContext(), Uri.parse(endPage));
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(endPage));
                                        startActivity(intent);
                                    }
                                }
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                resetShutterStatus();
                            }
                        })
                        .setTitle((CharSequence) model.getMessage())
                        .build();
                // This listener also returns the shutter to PREVIEW when the popup closes.
                eventDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        shutterStatus = ShutterStatus.PREVIEW;
                        capturePending.set(false);
                    }
                });
                // The state is reset before showing, so a capture that brought up the popup does
                // not stay pending.
                resetShutterStatus();
                eventDialog.show();
            }
        }
    }

    /**
     * Uses the same add-once check as showProgressDialog, with its own tag and layout, so
     * dismissGlInitializeDialog can find it.
     */
    private void showGlInitializeDialog() {
        if (isAttached()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                CommonProgressDialogFragment fragment = (CommonProgressDialogFragment) fragmentManager
                        .findFragmentByTag("tag_gl_initialize_fragment");
                if (fragment == null || !fragment.isAdded()) {
                    CommonProgressDialogFragment.newInstanceWithLayoutAndTheme(CommonProgressDialogFragment.ColorType.NONE, R.layout.dialog_gl_initialize_progress, R.style.new_instance_with_theme)
                            .showAllowingStateLoss(fragmentManager, "tag_gl_initialize_fragment");
                }
            }
        }
    }

    /**
     * Places the call status text just below the status bar by setting its top margin to the
     * status bar height.
     */
    public void updateVoipStatusMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) voipStatusView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = ScreenUtil.getStatusBarHeight();
        }
    }

    /**
     * Flips the camera unless the renderer reports the facing as locked.
     */
    @Override
    public void onActionDown(MotionEvent event) {
        if (cameraRatio != CameraConstants.CameraRatio.RATIO_16_9) {
        }
        if (renderer == null || !renderer.isFacingLocked()) {
            switchCamera();
        }
    }

    /**
     * Flips timer mode, logs the new state, and updates only the timer button's activated look.
     */
    public void toggleTimerMode(View view) {
        timerMode = !timerMode;
        FlurryHelper.logEvent("mode.timer." + (timerMode ? "on" : "off"));
        setMenuGroupsActivated(timerButton);
    }

    /**
     * Returning from decoration resumes the preview without starting the shutter timer.
     */
    @Override
    public void onFragmentDismissed(AbstractDecorationFragment fragment) {
        resumeCamera(false);
    }

    /**
     * An empty selection, like closing search, clears the sticker.
     */
    @Override
    public void onEmptySelection(StickerChooserFragment fragment) {
        clearSticker();
    }

    @Override
    public void onTextSelected(StickerChooserFragment fragment, String stickerId) {
        selectSticker(stickerId);
    }

    @Override
    public void onSearchClosed(StickerSearchDialogFragment fragment) {
        clearSticker();
    }

    /**
     * A chosen keyword, like chosen text, goes through selectSticker with its sticker id.
     */
    @Override
    public void onKeywordSelected(StickerSearchDialogFragment fragment, String stickerId) {
        selectSticker(stickerId);
    }

    @Override
    public void onShutterReleased(final boolean longClicked) {
        // Acts only in PREVIEW with no event popup pending, and only when the renderer is ready to
        // capture. Open areas close and the shutter is disabled before either capture path runs.
        if (!isEventPopupRequired() && shutterStatus.equals(ShutterStatus.PREVIEW)) {
            // isBlocked() is read first; when it is true the timer path is skipped.
            boolean timerCanceled = previewHandler.isBlocked();
            if (renderer != null && renderer.isCaptureReady()) {
                toggleViewVisibility(moreAreaView, true);
                toggleViewVisibility(boomerangView, true);
                updateBubbleVisibility(true);
                previewHandler.setShutterEnabled(false);
                if (!timerCanceled && isTimerCaptureAllowed(longClicked)) {
                    // A timed capture is sent to the handler as a volume-up key release.
                    previewHandler.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, null);
                    volumeShutterFired = true;
                } else {
                    volumeShutterFired = false;
                    updateCaptureRotation();
                    // While hasFlash() is true, the same release is re-run every 1000 ms, and no
                    // capture starts until it reports false.
                    if (cameraManager.hasFlash()) {
                        // retry once the camera is ready
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onShutterReleased(longClicked);
                            }
                        }, 1000L);
                    } else if (!capturePending.getAndSet(true)) {
                        if (gifMode) {
                            renderer.setMode(CoreRenderer.Mode.ENCODING_ANIM_GIF);
                            shutterStatus = ShutterStatus.VIDEO_RECORDING;
                            CommonInfoSharedPref.getPrefs().incrementTakeGifCount();
                            FlurryHelper.logEvent("camera.take.gif");
                        } else {
                            renderer.setMode(CoreRenderer.Mode.CAPTURING_IMAGE);
                            shutterStatus = ShutterStatus.PHOTO_TAKEN;
                            CommonInfoSharedPref.getPrefs().incrementTakePictureCount();
                            FlurryHelper.logEvent("camera.take.photo");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSearchResult(boolean showStickerChooser, MotionEvent event) {
        showTopItems();
        if (!showStickerChooser) {
            hideStickerContainerAnimated();
            if (renderer != null) {
                renderer.handleTouchEvent(event);
                if (handDetectionCoachMark != null) {
                    handDetectionCoachMark.hideAllCoachMarks();
                }
            }
        } else {
            showStickerChooser(ContainerStickerChooserFragment.CHOOSER_TYPE.STICKER, false);
        }
    }

    /** 음악 스티커 사용 중에는 음량 키로 음량만 조절하고, 그 외에는 preview 상태일 때만 키 처리를 허용한다. */
    public boolean canHandleKey(int keyCode) {
        if (extendedFeatureEnabled && !CameraUtils.isPixelBufferUnavailable()) {
            if (selectedSticker == null) {
                // With no sticker selected, every key is accepted.
                return true;
            }
            if (selectedSticker.getStickerType() == StickerConstants.StickerType.MUSIC.ordinal()
                    || selectedSticker.isHasV3MusicItem()
                    || selectedSticker.isHasMusicItem()
                    || selectedSticker.isHasSoundOnVideoSticker()) {
                // Volume keys change the music stream volume without showing a system panel (flag
                // 0). Every key returns false here, so none of them fires the shutter.
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    AudioManager audioManager =
                            (AudioManager) NbApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                            0);
                }
                return false;
            }
        }
        // Otherwise, including when extended features are off or pixel buffers are unavailable,
        // keys work only in PREVIEW.
        return getShutterStatus() == ShutterStatus.PREVIEW;
    }

    /**
     * Returns false while a video is recording, and consumes keys that canHandleKey refuses. Other
     * keys close the open areas and go to the handler's onKeyLongPress; onKeyUp below forwards to
     * the handler's onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (previewHandler.isRecordingVideo()) {
            return false;
        }

        if (!canHandleKey(keyCode)) {
            return true;
        }

        if (isFilterChooserVisible()) {
            toggleFilterChooser(false);
        }

        if (isStickerChooserVisible()) {
            hideStickerContainerAnimated();
        }

        toggleViewVisibility(moreAreaView, true);
        toggleViewVisibility(boomerangView, true);
        updateBubbleVisibility(true);

        return previewHandler.onKeyLongPress(keyCode, event);
    }

    /**
     * Uses the second pointer: the gesture zooms unless that pointer is over the flip button.
     */
    @Override
    public void onActionMove(MotionEvent event) {
        if (!isPointInCameraButton((int) event.getX(1), (int) event.getY(1), mBtnChangeCamera)) {
            handlePinchZoom(event);
        }
    }

    public void toggleSmallerMode(View view) {
        // Zoom-out can change the renderer's background mode, so the handler's text colour and the
        // chooser's layout are refreshed afterwards.
        renderer.toggleZoomOutMode(false);
        boolean colorBackground = isColorBackgroundMode();
        previewHandler.setDarkTextMode(colorBackground);
        FlurryHelper.logEvent("mode.smaller." + (isSmallerMode() ? "on" : "off"));
        setMenuGroupsActivated(smallerModeButton);
        if (filterChooserFragment != null) {
            filterChooserFragment.onCameraRatioChanged(cameraRatio);
        }
    }

    /**
     * Order: reset the state, re-apply immersive mode, hide progress, register the camera
     * callback, build or resume the renderer, show the top buttons, rebind the handler, and
     * optionally start the 2 second timer.
     */
    public void resumeCamera(boolean startTimer) {
        resetShutterStatus();
        if (getActivity() != null && getActivity().getWindow() != null) {
            ScreenUtil.setImmersiveSticky(getActivity().getWindow());
        }
        showProgressDialog(false);
        previewHandler.isBlocked();
        cameraManager.addCallback(cameraCallback);
        initializeSnowRenderer();
        showTopButtons(false);
        previewHandler.bindView(mCameraLayout);
        if (startTimer) {
            startShutterTimer();
        }
        // The music sticker is replayed only when the fragment is visible to the user and the back
        // stack is empty.
        if (getUserVisibleHint() && getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0) {
            SnowMusicStickerPlayer player = SnowMusicStickerPlayer.getInstance();
            boolean isDestroyed =
                    !isResumed() || getActivity() == null || getActivity().isFinishing();
            boolean isFrontCamera = cameraManager == null || cameraManager.isFaceDetecting();
            player.applySticker(selectedSticker, isDestroyed, isFrontCamera);
        }
        checkNewStickerIcon();
    }

    /**
     * Locks the swipe only while the fragment is visible and resumed.
     */
    public boolean canLockSwipe() {
        boolean activated = isVisible() && isResumed();
        if (activated) {
            // 합성 화면 진입 후 1초가 지나면 swipe lock 해제
            activated = !(findDecorationFragment() != null && lastDecorationTime + 1000L < System.currentTimeMillis());
        }
        return activated;
    }

    /**
     * Returns false while a video is recording. A key that canHandleKey accepts shows the event
     * popup when one is pending, and otherwise goes to the handler; all other keys are consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (previewHandler.isRecordingVideo()) {
            return false;
        }

        if (canHandleKey(keyCode)) {
            if (isEventPopupRequired()) {
                showEventDialog();
            } else {
                return previewHandler.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    /**
     * A second pointer lifted over the flip button flips the camera. Any other lift goes to the
     * renderer.
     */
    @Override
    public void onActionUp(MotionEvent event) {
        if (isPointInCameraButton((int) event.getX(1), (int) event.getY(1), mBtnChangeCamera)) {
            toggleCameraFacing();
        } else if (renderer != null) {
            renderer.handleTouchEvent(event);
        }
    }

    @Override
    public boolean canChangeHomePage() {
        // The home page can change only in PREVIEW and while the handler shows no overlay.
        if (getShutterStatus() != ShutterStatus.PREVIEW) {
            return false;
        }
        return previewHandler == null || !previewHandler.hasOverlay();
    }

    @OnClick(R.id.btn_change_camera_ratio)
    public void changeCameraRatio() {
        // Ignored while a previous ratio change is still in progress, outside PREVIEW, or under an
        // overlay.
        if (!ratioChangeEnabled.get() || shutterStatus != ShutterStatus.PREVIEW || previewHandler.hasOverlay()) {
            return;
        }

        // Cycles through CameraRatio values in declaration order. From the last value the index
        // equals the array length and wraps to 0.
        int cameraRatioIdx = 1 + cameraRatio.ordinal();
        if (cameraRatioIdx == CameraConstants.CameraRatio.values().length) {
            cameraRatioIdx = 0;
        }

        cameraRatio = CameraConstants.CameraRatio.values()[cameraRatioIdx];
        mBtnChangeCameraRatio.setImageResource(cameraRatio.getImageResId());

        // The GL area stays hidden and the next size is marked pending until the renderer
        // finishes. The callback then applies the size, saves the ratio, reveals the area and
        // allows the next change.
        if (mAreaGLSurfaceView.getVisibility() == View.VISIBLE) {
            mAreaGLSurfaceView.setVisibility(View.INVISIBLE);
        }
        previewResizePending.set(true);

        // 새 비율이 적용될 때까지 비율 변경을 막는다.
        ratioChangeEnabled.set(false);
        renderer.changeCameraRatio(cameraRatio, new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyPreviewSize(CameraManagerCreator.getInstance().getPreviewSize());
                        CameraConfigSharedPref.getPrefs().setLastUsedCameraRatio(cameraRatio.getType());
                        if (mAreaGLSurfaceView.getVisibility() != View.VISIBLE) {
                            mAreaGLSurfaceView.setVisibility(View.VISIBLE);
                        }
                        ratioChangeEnabled.set(true);
                    }
                });
            }
        });

        // The layout switches to the new ratio at once, without waiting for the renderer.
        applyCameraRatioLayout();
    }

    @OnClick(R.id.reply_mode_gallery_chooser_btn)
    public void clickBtnGallery() {
        FlurryHelper.logEvent("camera.gallery");
        openGallery();
    }

    /**
     * Inflates the more area on the first tap, then toggles it on each tap.
     */
    @OnClick(R.id.more_btn)
    public void clickBtnMore() {
        if (!moreAreaInflated) {
            inflateMoreArea();
        }

        if (moreAreaView.getVisibility() == View.VISIBLE) {
            toggleViewVisibility(moreAreaView, true);
        } else {
            showMoreArea(true);
            FlurryHelper.logEvent("camera.more");
        }
    }

    @Override
    public void startRecording() {
        // Ignored while an event popup is pending or an overlay is shown. A missing microphone
        // permission is requested and recording does not start.
        if (isEventPopupRequired() || previewHandler.hasOverlay()) {
            return;
        }

        String ungrantedPermission = PermissionHelper.getUngrantedPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        if (!StringUtils.isEmpty(ungrantedPermission)) {
            requestAudioPermission();
            return;
        }

        if (shutterStatus.equals(ShutterStatus.PREVIEW)) {
            toggleViewVisibility(moreAreaView, true);
            toggleViewVisibility(boomerangView, true);
            updateBubbleVisibility(true);

            // The state is set before the renderer mode changes, so a stop request finds
            // VIDEO_RECORDING. Only normal video shows the blinking icon and hides the top
            // buttons.
            shutterStatus = ShutterStatus.VIDEO_RECORDING;
            updateCaptureRotation();
            if (gifMode) {
                renderer.setMode(CoreRenderer.Mode.ENCODING_ANIM_GIF);
                CommonInfoSharedPref.getPrefs().incrementTakeGifCount();
                FlurryHelper.logEvent("camera.take.gif");
            } else {
                renderer.setMode(CoreRenderer.Mode.ENCODING_VIDEO);
                startRecordingIndicator();
                hideTopButtons(true);
                CommonInfoSharedPref.getPrefs().incrementRecordVideoCount();
                FlurryHelper.logEvent("camera.take.video");
            }
        }
    }

    @Override
    public void stopRecording() {
        if (shutterStatus == ShutterStatus.VIDEO_RECORDING) {
            // 1초 이전에 stop을 요청하면 녹화가 정상적으로 끝나지 않으므로 나중에 다시 시도한다.
            if (renderer != null) {
                long recordingTime = renderer.getRecordingTime();
                // Example: a stop after 400 ms is retried 600 ms later.
                if (recordingTime < 1000L) {
                    mCameraLayout.postDelayed(stopRecordingRetry, 1000L - recordingTime);
                    return;
                }
            }

            // After VIDEO_RECORED the shutter is enabled, and only the first claimer of
            // capturePending returns the renderer to preview and shows progress;
            // onCaptureCompleted later hides that progress.
            shutterStatus = ShutterStatus.VIDEO_RECORED;
            previewHandler.setShutterEnabled(true);
            if (!capturePending.getAndSet(true)) {
                renderer.setMode(CoreRenderer.Mode.PREVIEWING);
                disableShutterDelayed();
                suspendMusicSticker();
                showProgressDialog(true);
            }
        }
    }

    /**
     * Starts no capture itself. It calls clearStickers on the chooser, then either shows the
     * pending event popup or closes open areas and stops location updates.
     */
    @Override
    public void takePicture() {
        if (stickerChooserFragment != null) {
            stickerChooserFragment.clearStickers();
        }

        if (isEventPopupRequired()) {
            showEventDialog();
        } else {
            toggleViewVisibility(moreAreaView, true);
            toggleViewVisibility(boomerangView, true);
            updateBubbleVisibility(true);
            GeoFilterBO.stopLocationUpdates();
        }
    }

    /**
     * True only when the handler exists and reports its shutter ready.
     */
    public boolean isPreviewHandlerReady() {
        return previewHandler != null && previewHandler.isShutterReady();
    }

    /** The preview is on screen while the fragment is resumed and shown to the user. */
    @Override
    public boolean isRenderable() {
        return isResumed() && getUserVisibleHint();
    }

    @Override
    public void onSettingsDialogResult() {
        mAreaActionButtons.clearAnimation();

        // Fades the action buttons back in only if they are not already visible.
        if (mAreaActionButtons != null && mAreaActionButtons.getVisibility() != View.VISIBLE) {
            ViewHelper.fadeInViews(200, mAreaActionButtons);
        }
    }

    @Override
    public void onSettingsDialogOpened() {
        mAreaActionButtons.clearAnimation();
        ViewHelper.scaleOutViews(200, mAreaActionButtons);
    }

    @Override
    public void onSearchDismissed() {
        hideTopItems();
    }

    /**
     * Returns the selected sticker's id, or null when none is selected.
     */
    @Override
    public String getCurrentText() {
        return selectedSticker == null ? null : selectedSticker.getStickerId();
    }

    public void switchCamera() {
        // Does nothing on single-camera devices or while hasFlash() is true. The renderer receives
        // a supplier that reads the scale type of the current ratio.
        if (!CameraManagerImpl.isSingleCameraDevice() && !cameraManager.hasFlash()) {
            renderer.switchCamera(() -> cameraRatio.getCameraScaleType());
        }
    }

    public void openSettings() {
        FlurryHelper.logEvent("camera.settings");
        SettingsActivity.start(getContext());
    }

    public void openGallery() {
        // Blocked while a chooser or an overlay is open. With storage permission it clears the
        // sticker, turns GIF mode off, suspends music and opens the gallery; the result returns
        // through onActivityResult.
        if (isFilterChooserVisible() || isStickerChooserVisible() || (previewHandler != null && previewHandler.hasOverlay())) {
            return;
        }

        if (PermissionHelper.isPermissionGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (getView() == null) {
                return;
            }

            clearSticker();
            if (gifMode) {
                toggleGifMode(gifModeLayout);
            }

            suspendMusicSticker();

            MediaType[] mediaTypes;
            // Videos can be picked only when the surface fallback is needed; otherwise only
            // images.
            if (CameraUtils.needsSurfaceFallback()) {
                mediaTypes = new MediaType[]{MediaType.IMAGE, MediaType.VIDEO};
            } else {
                mediaTypes = new MediaType[]{MediaType.IMAGE};
            }
            Point screenSize = ScreenUtil.getScreenSize();
            GalleryChooserActivity.start(this,
                    screenSize.x, screenSize.y,
                    true, false, 0L, mediaTypes);

        } else {
            PermissionHelper.requestPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE, 3, null,
                    new PermissionListener() {
                        // Once storage permission is granted, the gallery button loads its latest
                        // thumbnail; the gallery itself is not opened here.
                        @Override
                        public void onPermissionGranted(Object requestParams, int reqCode) {
                            if (mReplyModeGalleryChooserBtn != null) {
                                mReplyModeGalleryChooserBtn.loadLatest();
                            }
                        }

                        @Override
                        public void onPermissionDenied(Object requestParams, int reqCode) {
                            if (!isDetached()) {
                                SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), true);

                                builder.setMessageRes(R.string.request_gallery_permission)
                                        .setCancelButton(R.string.no, null)
                                        .setConfirmButton(R.string.go_to_setting, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent();
                                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                                intent.setData(uri);
                                                getActivity().startActivity(intent);
                                            }
                                        });

                                builder.create().show();
                            }
                        }
                    });
        }
    }

    public void toggleHqMode() {
        // Asks SettingsBO to invert the saved HQ setting and shows progress until it succeeds or
        // fails. Either way the button's look is re-read from preferences afterwards.
        final boolean enableHqMode = !SettingsSharePref.getPrefs().isHighQualityVideoMode();
        showProgressDialog(true);

        SettingsBO.setSaveMode(enableHqMode, new SimpleListenerOnUiThread() {

            private void onRequestFinished() {
                showProgressDialog(false);
                if (hqModeButton != null) {
                    setMenuGroupsActivated(hqModeButton);
                }
            }

            public void onSettingsUpdated(SettingsSetResponse response) {
                FlurryHelper.logEvent("mode.hq." + (enableHqMode ? "on" : "off"));
                onRequestFinished();
            }

            @Override
            public void onErrorUiThread(Throwable t) {
                SnowExceptionHandler.handleError(t);
                onRequestFinished();
            }

            @Override
            public void onSuccessUiThread(Object response) {
                onSettingsUpdated((SettingsSetResponse) response);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the gallery request code with RESULT_OK is handled. Videos are sent without a
        // preview bitmap, images are decoded from their path, and other media types are ignored.
        if (requestCode == 30002 && resultCode == Activity.RESULT_OK) {
            final int mediaTypeCode = intent.getIntExtra("media_type", 0);
            String path = intent.getStringExtra("file_path");
            long mediaAddedTime = intent.getLongExtra("media_added_time", 0L);

            if (mediaTypeCode == MediaType.VIDEO.getCode()) {
                sendCameraRollMedia(MediaType.VIDEO, path, null, mediaAddedTime);
            } else if (mediaTypeCode == MediaType.IMAGE.getCode()) {
                Bitmap previewBitmap = BitmapFactory.decodeFile(path);
                sendCameraRollMedia(MediaType.IMAGE, path, previewBitmap, mediaAddedTime);
            }
        }
    }

    /**
     * Each host interface is optional and picked up only when the activity implements it. Code
     * that uses bottomViewCallback or shutterListener without a check relies on the host providing
     * them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FriendPickedSendEventListener) {
            friendPickedListener = (FriendPickedSendEventListener) context;
        }
        if (context instanceof ChangeCameraRatioListener) {
            cameraRatioListener = (ChangeCameraRatioListener) context;
        }
        if (context instanceof MainBottomViewVisibleCallback) {
            bottomViewCallback = (MainBottomViewVisibleCallback) context;
        }
        if (context instanceof GetCameraShutterListener) {
            shutterListener = (GetCameraShutterListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The preview handler must exist before initializeViews, which reads shutter and handler
        // state.
        rootView = inflater.inflate(R.layout.fragment_camera_preview, container, false);

        ButterKnife.bind(this, rootView);

        initPreviewHandler();
        initializeViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the renderer, detaches the handler and unregisters the three listeners added in
        // onViewCreated.
        if (renderer != null) {
            renderer.release();
        }

        previewHandler.detach();

        SwipeLockManager.getInstance().removeController(this);
        ForegroundManager.getInstance().removeListener(backgroundListener);
        ScreenOnOffManager.getInstance().removeListener(screenOnOffListener);

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, the guide, music, choosers, areas and bubbles are all closed without
        // animation.
        if (hidden) {
            removeSwipeGuide(false);
            suspendMusicSticker();

            if (isStickerChooserVisible()) {
                hideStickerContainer(false);
            }
            if (isFilterChooserVisible()) {
                toggleFilterChooser(false);
            }
            toggleViewVisibility(moreAreaView, false);
            toggleViewVisibility(boomerangView, false);
            updateBubbleVisibility(false);
        } else {
            // When shown again, music replays, the video guide and call status refresh, and the
            // saved filter, strength and smoothing are re-applied, each percentage divided by 100.
            SnowMusicStickerPlayer player = SnowMusicStickerPlayer.getInstance();
            boolean isDestroyed =
                    !isResumed() || getActivity() == null || getActivity().isFinishing();
            boolean isFrontCamera = cameraManager == null || cameraManager.isFaceDetecting();
            player.applySticker(selectedSticker, isDestroyed, isFrontCamera);

            showVideoGuideBubble(true);

            updateVoipStatus(VoipInfo.getStatus());

            if (renderer != null) {
                SupportedFilters currentlySelectedFilter = FilterInfoSharedPref.getPrefs().getLastFilter();
                if (currentlySelectedFilter != null) {
                    float strength = FilterInfoSharedPref.getPrefs().getCurrentFilterStrength(currentlySelectedFilter.name()) / 100.0f;
                    float smoothenness = FilterInfoSharedPref.getPrefs().getSmoothenValue() / 100.0f;

                    renderer.setFilterStrength(strength);
                    renderer.setSmoothen(smoothenness);
                    renderer.applyFilter(currentlySelectedFilter);
                }
            }
        }

        // The handler previews only while the fragment is not hidden.
        previewHandler.setPreviewEnabled(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the GL surface, hides progress, closes the choosers and areas, and releases the
        // camera along with its callback.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }

        showProgressDialog(false);

        previewHandler.start();

        if (mAreaFilterChooser != null && mAreaFilterChooser.getVisibility() == View.VISIBLE) {
            toggleFilterChooser(false);
        }

        hideStickerContainerAnimated();

        toggleViewVisibility(moreAreaView, true);
        toggleViewVisibility(boomerangView, true);
        updateBubbleVisibility(false);

        cameraManager.release();
        cameraManager.removeCallback(cameraCallback);

        // The accelerometer stops on the io scheduler, and any exception is swallowed as a false
        // result.
        Observable.fromCallable(() -> {
            try {
                Accelerometer.getInstance().stop();
                return true;
            } catch (Exception e) {
                return false;
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The accelerometer starts on the io scheduler, and any failure is ignored.
        Observable.fromCallable(() -> {
            try {
                Accelerometer.getInstance().start();
                return true;
            } catch (Exception e) {
                return false;
            }
        }).subscribeOn(Schedulers.io()).subscribe();

        checkCameraPermission();

        if (!CommonInfoSharedPref.getPrefs().isShowBoomerangCoachMark()) {
            CommonInfoSharedPref.getPrefs().setShowBoomerangCoachMark(true);
        }

        // resumeCamera starts the shutter timer and builds the renderer before the GL surface
        // resumes and the saved ratio is pushed to the renderer.
        resumeCamera(true);

        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }

        if (renderer != null) {
            renderer.setCameraRatio(CameraConfigSharedPref.getPrefs().getCameraRatio());
        }
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }

        showVideoGuideBubble(true);

        updateVoipStatus(VoipInfo.getStatus());

        sendPendingFriendPick();

        if (!mReplyModeGalleryChooserBtn.isLoadRequested()) {
            mReplyModeGalleryChooserBtn.loadLatest();
        }

        // Runs last, so the GL dialog decision reflects any dismissal that happened during resume.
        updateGlInitializeDialog();
    }

    @Subscribe
    public void onStartedSendMedia(SendMediaStartEvent event) {
        // Only snap-type messages reset the camera: the sticker is cleared, GIF mode is turned off
        // and the search keyword is dropped.
        final ChatLogType chatLogType = ChatLogType.of(event.getMessageType());
        if (chatLogType != null && chatLogType.isSnap()) {
            clearSticker();

            if (gifMode) {
                toggleGifMode(gifModeLayout);
            }

            if (stickerChooserFragment != null) {
                stickerChooserFragment.clearSearchKeyword();
            }
        }
    }

    @Subscribe
    public void onStickerDataChanged(final StickerDataChangeEvent event) {
        // A full refresh always rechecks the new-sticker dot; a partial one rechecks it only when
        // pack ids are given.
        boolean shouldCheckIconVisibility;
        switch (event.getEventType()) {
            case ALL: {
                shouldCheckIconVisibility = true;
                break;
            }
            case PARTITIALLY: {
                shouldCheckIconVisibility = !CollectionUtils.isEmpty(event.getStickerPackIdSet());
                break;
            }
            default: {
                shouldCheckIconVisibility = false;
                break;
            }
        }
        if (!shouldCheckIconVisibility) {
            return;
        }
        checkNewStickerIcon();
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // With the hide-navigation bit clear, the ratio background shrinks by the navigation bar
        // height and the bottom margin is applied; with the bit set, both are undone.
        // immersiveLayoutApplied keeps each change from being applied twice.
        if (ScreenUtil.hasNavigationBarAndTranslucent()) {
            boolean immersiveSystemUIEnabled = ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);

            if (immersiveSystemUIEnabled) {
                if (!immersiveLayoutApplied) {
                    mViewCameraRatioBackground.getLayoutParams().height = mViewCameraRatioBackground.getLayoutParams().height
                            - ScreenUtil.getNavigationBarHeight();
                    mViewCameraRatioBackground.requestLayout();
                    ScreenUtil.applyNavigationBarMargin(mAreaActionButtons);
                    immersiveLayoutApplied = true;
                }
            } else if (immersiveLayoutApplied) {
                mViewCameraRatioBackground.getLayoutParams().height = mViewCameraRatioBackground.getLayoutParams().height
                        + ScreenUtil.getNavigationBarHeight();
                mViewCameraRatioBackground.requestLayout();
                ScreenUtil.removeNavigationBarMargin(mAreaActionButtons);
                immersiveLayoutApplied = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These registrations are undone in onDestroyView.
        SwipeLockManager.getInstance().addController(this);
        ForegroundManager.getInstance().addListener(backgroundListener);
        ScreenOnOffManager.getInstance().addListener(screenOnOffListener);

        previewHandler.showOnView(view, getChildFragmentManager());

        // The flip button is removed on single-camera devices.
        if (CameraManagerImpl.isSingleCameraDevice()) {
            mBtnChangeCamera.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_gif_mode)
    public void openBoomerangView() {
        // Inflates the boomerang area on the first tap. Opening it hides the friend name and
        // closes both choosers; a second tap closes it.
        if (!boomerangAreaInflated) {
            inflateBoomerangArea();
        }

        if (boomerangView.getVisibility() != View.VISIBLE) {
            FlurryHelper.logEvent("camera.speed");
            boomerangView.setVisibility(View.VISIBLE);

            if (mTxtTargetFriendName.getVisibility() == View.VISIBLE) {
                mTxtTargetFriendName.setVisibility(View.GONE);
            }

            if (isFilterChooserVisible()) {
                toggleFilterChooser(false);
            }

            if (isStickerChooserVisible()) {
                hideStickerContainer(true);
            }
        } else {
            toggleViewVisibility(boomerangView, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Outside PREVIEW the back key is always consumed. In PREVIEW it closes, in order, the
        // more or boomerang area, the sticker chooser, the filter chooser or the swipe guide. With
        // nothing to close, it is consumed only while the shutter is ready.
        boolean occupied = true;

        if (shutterStatus == ShutterStatus.PREVIEW) {
            boolean dismissed = toggleViewVisibility(moreAreaView, true);
            if (toggleViewVisibility(boomerangView, true)) {
                showCameraSwitchBubble();
                dismissed = true;
            }
            if (!dismissed) {
                if (isStickerChooserVisible()) {
                    hideStickerContainerAnimated();
                } else if (mAreaFilterChooser != null && mAreaFilterChooser.getVisibility() == View.VISIBLE) {
                    toggleFilterChooser(false);
                } else if (!removeSwipeGuide(true)) {
                    if (previewHandler.isShutterReady()) {
                        if (previewHandler.isCapturing()) {
                            // During capture, the back key brings the bottom view back.
                            bottomViewCallback.setBottomViewVisibleAnimated(true, true);
                        }
                    } else {
                        occupied = false;
                    }
                }
            }
        }

        return occupied;
    }

    @OnClick(R.id.btn_filter_choose_popup)
    public void popupFilterChoose() {
        // Opens the filter chooser and logs the tap.
        FlurryHelper.logEvent("camera.filter");
        toggleFilterChooser(true);
    }

    @Override
    public ShutterStatus getShutterStatus() {
        return shutterStatus;
    }

    @Subscribe
    public void setSendFriendId(FriendPickedSendEvent friendPicked) {
        bottomViewCallback.setBottomViewVisibleAnimated(false, true);
        previewHandler.onFriendPicked(friendPicked);
    }

    @Subscribe
    public void showFilterChooser(ShowFilterChooserLayout show) {
        NLog.debug("##", "## CameraPreviewFragment.showFilterChooser # ");
        toggleFilterChooser(show.isShow());
        if (show.isShow()) {
            showStickerChooser(ContainerStickerChooserFragment.CHOOSER_TYPE.STICKER, true);
        } else {
            hideStickerContainerAnimated();
        }
    }

    @OnClick(R.id.btn_live_sticker)
    public void showLiveStickerSelector() {
        FlurryHelper.logEvent("camera.sticker");
        showStickerChooser(ContainerStickerChooserFragment.CHOOSER_TYPE.STICKER, true);
    }

    @Subscribe
    public void showMessagePush(PushEvent push) {
        // 현재 보여지고 있는 경우만 푸시 이벤트를 올린다.
        if (getUserVisibleHint() && !isHidden() && (stickerChooserFragment == null || !stickerChooserFragment.isSearchDialogVisible())) {
            // Re-posts the push in a wrapper for other subscribers; it is also suppressed while
            // the sticker search dialog is open.
            PushEventWrapper wrapper = new PushEventWrapper(push);
            BusProvider.getInstance().post(wrapper);
        }
    }

    @OnClick(R.id.btn_change_camera)
    public void toggleCameraFacing() {
        FlurryHelper.logEvent("camera.flip");
        switchCamera();
    }

    @Subscribe
    public void updateVoipStatus(final VoipStatus status) {
        // Updates the view for a null status or any status other than a duration change; duration
        // changes update it only while resumed.
        if (status == null || !status.equals(VoipStatus.EVENT_DURATION_CHANGED) || isResumed()) {
            SnowCallHelper.updateVoipStatusView(getContext(), status, voipStatusView);
        }
    }
}
