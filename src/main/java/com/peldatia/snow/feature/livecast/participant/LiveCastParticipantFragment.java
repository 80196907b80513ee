/*
 * Runs the viewer side of a live cast. It binds the player view, overlay pager and status texts,
 * creates a LiveCastPlayerManager, and reacts to three LiveData streams of the activity-scoped
 * LiveCastInfoViewModel (cast data, info responses, errors) and to publisher-left chat messages.
 * Cast data decides between the end screen and revealing the pager, and info responses check
 * connectivity and then either request playback or pick a stream quality. Player state callbacks
 * and the view model's playing flag drive the spinner, the blinking wait text, the blurred cover
 * and the overlay. Capturing locks orientation, merges the rendered frame with window and overlay
 * bitmaps, saves the result and opens a share dialog whose dismissal unlocks orientation.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.app.Dialog;
import android.app.Service;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.SnowCustomDialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.component.dialog.SnowTopImageDialog;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareFragment;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CaptureUtil;
import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;
import com.peldatia.snow.feature.livecast.common.ImageUtil;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.feature.livecast.constants.LiveCastStreamQuality;
import com.peldatia.snow.feature.livecast.constants.PublisherStatus;
import com.peldatia.snow.feature.livecast.dialog.DialogSwipeGuide;
import com.peldatia.snow.feature.livecast.end.LiveCastEndParticipantFragment;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.model.LiveCastListItem;
import com.peldatia.snow.feature.livecast.overlay.LiveCastOverlayAdapter;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.object.event.livecast.LiveCastParticipantEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.snowcorp.snow.livecast.SnowExoPlayerView;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.common.Connectivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment acts as its own page, keyboard, overlay-event and bitmap-save listener, and
 * registers itself in onViewCreated, setupViewPager and onStartChanged.
 */
public class LiveCastParticipantFragment extends BaseLiveCastFragment
        implements ViewPager.OnPageChangeListener, IOnBackPressedListener, KeyboardDetector.OnKeyboardDetectListener, LiveCastOverlayParticipantFragment.EventListener, OnSaveBitmapListener {
    static final String logTag = LiveCastParticipantFragment.class.getSimpleName();

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.playerView)
    SnowExoPlayerView playerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.bg)
    ImageView imgBackground;
    @BindView(R.id.iv_noTouch)
    ImageView imgNoTouch;
    @BindView(R.id.txt_please_wait)
    TextView txtPleaseWait;
    @BindView(R.id.txt_toast)
    TextView txtToast;
    @BindView(R.id.ll_messages)
    View mLayoutMessages;

    /**
     * Shared through ViewModelProviders.of(getActivity()), so every fragment of the same activity
     * reads the same playing flag, quality and status. It is assigned in onAttach and read by
     * almost every method here.
     */
    LiveCastInfoViewModel infoViewModel;

    /**
     * Stays null until the bridge service connects through bindListener, which is why
     * onStartChanged and onBackgrounded check it before use.
     */
    private LiveCastParticipantService participantService;
    private LiveCastOverlayAdapter overlayAdapter;
    private Unbinder unbinder;
    private ParticipantLoadingHolder loadingHolder;
    private Animation pleaseWaitAnimation;
    private Dialog swipeGuideDialog;

    /**
     * Handed out by getBindListener. A connection stores the service cast to
     * LiveCastParticipantService, and a disconnection leaves the last reference in place.
     */
    private BridgeService.BindListener bindListener = new BridgeService.BindListener() {
        @Override
        public void onDisconnected() {

        }

        @Override
        public void onConnected(Service service) {
            participantService = (LiveCastParticipantService) service;
        }
    };
    private KeyboardDetector keyboardDetector;
    /**
     * Configuration orientation used by applyVideoSize. It is initialised in onViewCreated and
     * refreshed in onConfigurationChanged.
     */
    private int orientation;
    /**
     * Mirrors keyboard visibility from onKeyboardStateChanged and is passed to
     * overlayAdapter.updatePages.
     */
    private boolean ready;
    /**
     * Becomes true in showEndScreen. From then on onBackPressed returns false and shows no exit
     * dialog.
     */
    private boolean ended = false;

    /**
     * Last size given to applyVideoSize. onConfigurationChanged re-applies these values, so the
     * 720x1280 default is used when no stream format has been read yet.
     */
    private int videoWidth = 720;
    private int videoHeight = 1280;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set by showPleaseWait and not cleared anywhere in this class. Once it is set,
     * updatePlaybackUi prefers the blinking text over the spinner for an ON_AIR cast that is not
     * loading.
     */
    private boolean pleaseWaitShown;
    LiveCastPlayerManager playerManager;

    /**
     * Lets only one cover load run at a time. It is cleared when a load fails or is cancelled, or
     * when it yields a blurred bitmap while the background view is still bound.
     */
    AtomicBoolean coverLoading = new AtomicBoolean(false);
    /**
     * Set while the publisher is reported absent. showPublisherLeftToast consumes it with
     * getAndSet(false), so each absence report produces at most one toast.
     */
    private AtomicBoolean toastPending = new AtomicBoolean(false);

    /**
     * Reset on every new URL in onPlayUrl and set by applyVideoSize when a player exists. While it
     * is false, reaching STATE_READY reads the video format.
     */
    private AtomicBoolean videoSizeKnown = new AtomicBoolean(false);
    /**
     * Starts as NORMAL and changes only through PUBLISHER_LEFT_STATUS chat messages handled in
     * updatePublisherStatus.
     */
    private AtomicReference<PublisherStatus> publisherStatus = new AtomicReference<>(PublisherStatus.NORMAL);

    /**
     * One-shot timer that hides txtToast. It is cancelled when a newer toast replaces it or when
     * resetPlayback hides the toast.
     */
    Subscription toastSubscription;
    /**
     * Cache of the first successfully blurred cover, reused by later showBackground calls and
     * recycled in onDestroyView.
     */
    Bitmap blurredCover;

    /**
     * Picks AUDIO while the view model's playing flag is set. Otherwise it picks DEFAULT_AUTO on
     * Wi-Fi, and on other connections the quality saved in settings.
     */
    private void updateStreamQuality() {
        if (infoViewModel.isPlaying()) {
            changeStreamQuality(LiveCastStreamQuality.AUDIO);
        } else if (NbApplication.isWifiConnected()) {
            changeStreamQuality(LiveCastStreamQuality.DEFAULT_AUTO);
        } else {
            changeStreamQuality(SettingsSharePref.getPrefs().getLiveCastStreamQuality());
        }
    }

    /**
     * Does nothing until the view model reports a received response. After that it hides the
     * spinner and applies the quality rule, which may trigger playback through
     * changeStreamQuality.
     */
    private void onStreamReady() {
        if (infoViewModel.isResponseReceived()) {
            progressBar.setVisibility(View.INVISIBLE);
            updateStreamQuality();
        }
    }

    /**
     * Rebuilds the pager's page set from the playing flag and the keyboard-driven ready flag, then
     * tells the pager to redraw.
     */
    private void refreshOverlay() {
        overlayAdapter.updatePages(infoViewModel.isPlaying(), ready);
        overlayAdapter.notifyDataSetChanged();
    }


    /**
     * The arguments go through setArguments, so the fragment framework keeps them when it
     * recreates the fragment.
     */
    public static LiveCastParticipantFragment newInstance(Bundle args) {
        LiveCastParticipantFragment fragment = new LiveCastParticipantFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Chooses how AspectRatioFrameLayout fits the stream by comparing width/height with the screen
     * ratio. In portrait with a 720x1280 stream (ratio 0.5625), a screen ratio of 0.6 fixes the
     * width and 0.5 fixes the height. Without a player it returns before touching the size fields
     * or videoSizeKnown.
     */
    private void applyVideoSize(int width, int height) {
        if (playerManager.getPlayer() == null) {
            return;
        }
        videoSizeKnown.set(true);
        videoWidth = width;
        videoHeight = height;
        float ratio = (float) width / height;
        float screenRatio = ScreenUtil.getAspectRatio();
        NLog.debugFormat(logTag, "changeResizeMode() - width: %d, height: %d, ratio: %f, screenRatio: %f", width, height, ratio, screenRatio);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            NLog.debug(logTag, "changeResizeMode() - orientation: PORTRAIT");
            if (screenRatio > ratio) {
                NLog.debugFormat(logTag, "changeResizeMode() RESIZE_MODE_FIXED_WIDTH %f, %f", screenRatio, ratio);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            } else {
                NLog.debugFormat(logTag, "changeResizeMode() RESIZE_MODE_FIXED_HEIGHT %f, %f", screenRatio, ratio);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            }
        } else {
            NLog.debug(logTag, "changeResizeMode() - orientation: LANDSCAPE");
            // Landscape compares against the inverted screen ratio, for example 0.5 becomes 2.0. A
            // ratio of 0.5625 is then below it and fixes the height.
            if (1 / screenRatio > ratio) {
                NLog.debugFormat(logTag, "changeResizeMode() RESIZE_MODE_FIXED_HEIGHT %f, %f", screenRatio, ratio);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            } else {
                NLog.debugFormat(logTag, "changeResizeMode() RESIZE_MODE_FIXED_WIDTH %f, %f", screenRatio, ratio);
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            }
        }
    }

    /**
     * A request for the current quality returns at once. Otherwise the UI is refreshed, the new
     * quality is stored in the view model and the manager is asked to play.
     */
    private void changeStreamQuality(LiveCastStreamQuality quality) {
        if (infoViewModel.getQuality() == quality) {
            return;
        }
        updatePlaybackUi();
        infoViewModel.setQuality(quality);
        playerManager.playIfAvailable();
    }

    /**
     * Builds share text from the current cast's title and publisher id and expects live cast data
     * to be present. The captured file is shared as an image with the current accelerometer angle.
     * Dismissing the dialog calls restoreOrientation, which ends the orientation lock set in
     * onCapture.
     */
    private void shareCapturedImage(File savedFile) {
        String text = SnsShare.buildShareText(infoViewModel.getLiveCastData().getValue().getTitle(), infoViewModel.getLiveCastData().getValue().getPublisherId());
        SendingPrepareItem sendingItem = new SendingPrepareItem();
        sendingItem.setMessageType(MediaType.IMAGE.getCode());

        SnsShareFragment dialogFragment = new SnsShareFragment();
        dialogFragment.setMediaType(MediaType.IMAGE);
        dialogFragment.setSendingItem(sendingItem);
        dialogFragment.setClockwiseAngle(Accelerometer.getAngle());
        dialogFragment.setCompactLayout(true);
        dialogFragment.setCaptureFile(savedFile);
        dialogFragment.setShareText(text);
        dialogFragment.show(getChildFragmentManager(), "sns_share_fragment_tag");
        dialogFragment.setOnDismissListener(new SnowCustomDialogFragment.OnDismissListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                restoreOrientation();
            }
        });

    }

    /**
     * Passes four values to the overlay page's updateRadioMode: the playing flag, clearMessages,
     * the cover path (null without a list item) and the player's loading state. Nothing happens
     * while that page fragment does not exist.
     */
    private void updateOverlay(boolean clearMessages) {
        LiveCastOverlayParticipantFragment fragment = (LiveCastOverlayParticipantFragment) overlayAdapter.getFragment(LiveCastOverlayAdapter.Page.PAGE_OVERLAY);
        if (fragment != null) {
            LiveCastListItem listItem = infoViewModel.getListItem();
            String imagePath = null;
            if (listItem != null) {
                imagePath = infoViewModel.getListItem().getCoverImagePath();
            }
            fragment.updateRadioMode(infoViewModel.isPlaying(), clearMessages, imagePath, playerManager.isLoading());
        }
    }

    /**
     * Converts the chat value into a PublisherStatus, swaps it in atomically and keeps the
     * previous status. Playback is restarted only on the transition from ABSENCE back to NORMAL.
     */
    private void updatePublisherStatus(ChatPublic chatPublic) {
        Boolean absent;
        try {
            // Any failure while reading the value, including a null chatPublic, counts as false.
            absent = Boolean.valueOf(chatPublic.getValue());
        } catch (Exception e) {
            absent = false;
        }
        PublisherStatus status = PublisherStatus.find(absent);
        PublisherStatus before = publisherStatus.getAndSet(status);
        NLog.debugFormat(logTag, "updatePublisherStatus() - before: %s, current: %s", before.name(), status.name());
        // A NORMAL report clears a toast that has not been shown yet. An ABSENCE report arms one.
        toastPending.set(status == PublisherStatus.ABSENCE);
        if (before == PublisherStatus.ABSENCE && status == PublisherStatus.NORMAL) {
            playerManager.playIfAvailable();
        }
    }

    /**
     * true puts the overlay page into capture mode and false takes it out. onBitmapSaved toggles
     * it around the window capture.
     */
    private void setOverlayVisible(boolean visible) {
        LiveCastOverlayParticipantFragment fragment = (LiveCastOverlayParticipantFragment) overlayAdapter.getFragment(LiveCastOverlayAdapter.Page.PAGE_OVERLAY);
        if (fragment != null) {
            if (visible) {
                fragment.enterCaptureMode();
            } else {
                fragment.exitCaptureMode();
            }
        }
    }

    /**
     * The message is dropped unless the fragment is visible, a player exists and the cast is
     * ON_AIR. The UI work goes through runOnUiThread, and a newer toast cancels the previous hide
     * timer, so each message gets its own full delay.
     */
    private void showToast(String message) {
        if (isVisible() && playerManager.getPlayer() != null
                && infoViewModel.getStatus() == LiveCastStatus.ON_AIR) {
            getActivity().runOnUiThread(() -> {
                if (toastSubscription != null && !toastSubscription.isUnsubscribed()) {
                    toastSubscription.unsubscribe();
                }
                txtToast.setVisibility(View.VISIBLE);
                txtToast.setText(message);
                // interval(3000 ms).take(1) emits a single tick three seconds after the toast
                // appears. That tick fades the toast out and hides it.
                toastSubscription = Observable.interval(3000, TimeUnit.MILLISECONDS)
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                                    txtToast.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
                                    txtToast.setVisibility(View.INVISIBLE);
                                },
                                e -> NLog.error(logTag, e.getMessage(), e));
            });
        }
    }

    /**
     * With clearPlayer it detaches the renderer's save-bitmap listener and releases the player. In
     * every case a visible toast is faded out and its timer cancelled. onBackgrounded passes false
     * when background audio is enabled, which keeps the player alive.
     */
    private void resetPlayback(boolean clearPlayer) {
        if (clearPlayer) {
            if (playerView != null) {
                playerView.getRenderer().setOnSaveBitmapListener((OnSaveBitmapListener) null);
            }
            playerManager.releasePlayer();
        }
        if (txtToast.getVisibility() == View.VISIBLE) {
            txtToast.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            txtToast.setVisibility(View.INVISIBLE);
            if (toastSubscription != null && !toastSubscription.isUnsubscribed()) {
                toastSubscription.unsubscribe();
            }
        }

    }

    /**
     * Looks up the string through the application context. The visibility and ON_AIR conditions of
     * showToast still apply.
     */
    final void showToastResource(int resourceId) {
        showToast(NbApplication.getAppContext().getString(resourceId));
    }

    final void logError(Throwable e) {
        NLog.error(logTag, e.getMessage(), e);
    }

    /**
     * Converts three view model LiveData sources into observables owned by this fragment and
     * handles each on the main thread. Cast data goes to handleLiveCast, info responses to
     * onInfoUpdated and errors to logError. onBackpressureBuffer queues bursts of emissions rather
     * than dropping them.
     */
    private void subscribeLiveData() {
        LiveDataUtils.liveDataToObservable(this, infoViewModel.getLiveCastData())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(data -> handleLiveCast(data),
                        throwable -> NLog.error(logTag, throwable.getMessage()));

        LiveDataUtils.liveDataToObservable(this, infoViewModel.getInfoResponseData())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(data -> onInfoUpdated(), throwable -> NLog.error(logTag, throwable.getMessage()));

        LiveDataUtils.liveDataToObservable(this, infoViewModel.getErrorData())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(data -> logError(data),
                        throwable -> NLog.error(logTag, throwable.getMessage()));
    }

    /**
     * On API 21 and later it installs the livecast progress drawable. The spinner and pager start
     * hidden with the loading holder shown, and handleLiveCast reveals the pager when the first
     * ON_AIR data arrives.
     */
    private void setupViewPager() {
        if (AppUtils.isAtLeastApi21()) {
            progressBar.setIndeterminateDrawable(null);
            progressBar.setIndeterminateDrawableTiled(ContextCompat.getDrawable(NbApplication.getAppContext(), R.drawable.progress_livecast));
        }
        progressBar.setVisibility(View.INVISIBLE);
        loadingHolder.show();

        // The adapter reports overlay events such as capture, hide and close back to this fragment
        // through setEventListener.
        overlayAdapter = new LiveCastOverlayAdapter(getChildFragmentManager(), this);
        overlayAdapter.setEventListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(overlayAdapter);
        mViewPager.setCurrentItem(overlayAdapter.getPageIndex(LiveCastOverlayAdapter.Page.PAGE_OVERLAY));
        mViewPager.setVisibility(View.INVISIBLE);

        // Only PUBLISHER_LEFT_STATUS messages received while ON_AIR reach updatePublisherStatus.
        // The subscription ends in onDestroyView.
        subscriptions.add(getLiveChatService().observePublicReceive(getLiveCastId())
                .filter(e -> e.getChatPublic().getType() == ChatPublicType.PUBLISHER_LEFT_STATUS)
                .map(e -> e.getChatPublic())
                .doOnNext(publicData -> NLog.debugFormat(logTag, "setPublicReceive() - PUBLISHER_LEFT_STATUS: %s", publicData))
                .filter(publicData -> infoViewModel.getStatus() == LiveCastStatus.ON_AIR)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        status -> updatePublisherStatus(status)
                        , error -> NLog.errorFormat(logTag, "setPublicReceive() - PUBLISHER_LEFT_STATUS: %s", error.getLocalizedMessage())
                ));

    }

    /**
     * The preference flag is written as soon as the guide is shown, so onInfoUpdated shows it only
     * once even if it is dismissed at once. The message list is hidden while the guide is open,
     * and the stored reference lets onConfigurationChanged dismiss it and onStop hide it.
     */
    private void showSwipeGuide() {
        DialogSwipeGuide dialog = new DialogSwipeGuide(getActivity());
        dialog.setCaptionResId(R.string.livecast_swipe_guide_caption);
        dialog.setSecondEnabled(true);
        dialog.setSecondCaptionResId(R.string.livecast_swipe_guide_message);
        dialog.setFirstEnabled(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LiveCastSharedPref.getPrefs().setCleanViewGuide(true);
        mLayoutMessages.setVisibility(View.INVISIBLE);
        dialog.setOnDismissListener(dismissedDialog -> mLayoutMessages.setVisibility(View.VISIBLE));
        swipeGuideDialog = dialog;
    }

    /**
     * Runs on each info response. With a player manager, it first shows the publisher-left toast
     * if the publisher is absent, and retries are enabled only while connected. When connected and
     * not reloading, a view model without URLs triggers requestPlayback; otherwise onStreamReady
     * picks a quality. When offline it shows an error toast, covers the screen with imgNoTouch and
     * refreshes the playback UI. The swipe guide check runs even without a player manager.
     */
    final void onInfoUpdated() {
        NLog.debug(logTag, "handleInfo()");
        if (playerManager != null) {
            if (publisherStatus.get() == PublisherStatus.ABSENCE) {
                showPublisherLeftToast();
            }
            boolean connected = Connectivity.isConnected(getContext());
            playerManager.setRetryEnabled(connected);
            if (connected) {
                imgNoTouch.setVisibility(View.GONE);
                if (!playerManager.isReloading()) {
                    if (infoViewModel.hasNoUrls()) {
                        requestPlayback();
                    } else {
                        onStreamReady();
                    }
                }
            } else {
                showToastResource(R.string.toast_livecast_error_connection);
                imgNoTouch.setVisibility(View.VISIBLE);
                updatePlaybackUi();
            }
        }
        if (!LiveCastSharedPref.getPrefs().isCleanViewGuide()) {
            showSwipeGuide();
        }
    }

    /**
     * Marks the fragment as ended and replaces the activity's content container with the end
     * fragment. commitAllowingStateLoss lets the transaction commit even after the activity has
     * saved its state. It then hides the pager and wait text, shows the background and releases
     * the player.
     */
    final void showEndScreen() {
        ended = true;
        LiveCastEndParticipantFragment fragment = new LiveCastEndParticipantFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        mViewPager.setVisibility(View.GONE);
        onPlaybackStopped();
        hidePleaseWait();
        imgBackground.setVisibility(View.VISIBLE);
        resetPlayback(true);
    }

    /**
     * Returns -1 when the view model has no list item, otherwise its cid.
     */
    private long getLiveCastId() {
        return infoViewModel.getListItem() != null ? infoViewModel.getCid() : -1;
    }

    /**
     * Acts only while the playing flag is clear. Setting the flag and calling onHide switches the
     * quality to AUDIO and pauses the renderer.
     */
    private void requestPlayback() {
        if (!infoViewModel.isPlaying()) {
            infoViewModel.setPlaying(true);
            onHide();
        }
    }

    /**
     * Returns the like bitmap from the overlay page, or null when that page does not exist.
     * onBitmapSaved lays it over the composed capture.
     */
    final Bitmap getOverlayBitmap() {
        LiveCastOverlayParticipantFragment fragment = (LiveCastOverlayParticipantFragment) overlayAdapter.getFragment(LiveCastOverlayAdapter.Page.PAGE_OVERLAY);
        return fragment == null ? null : fragment.getLikeBitmap();
    }

    /**
     * Ends a capture: it leaves capture mode, unlocks orientation and clears the view model's
     * updating flag. The overlay change goes through runOnUiThread because the capture error path
     * calls this from the io scheduler.
     */
    final void restoreOrientation() {
        getActivity().runOnUiThread(() -> setOverlayVisible(false));
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        infoViewModel.getUpdating().set(false);
    }

    /**
     * Works in priority order. It does nothing without a player or background view, shows the
     * renderer's loading frame while loading, reuses the cached blurred cover if there is one, and
     * otherwise starts a single cover load. A successful load is blurred, shown in imgBackground
     * and on the renderer, and cached in blurredCover.
     */
    private void showBackground() {
        if (playerManager.getPlayer() == null || imgBackground == null) {
            // 필수조건이 만족되지 않는 경우
        } else if (playerManager.isLoading()) {
            playerView.getRenderer().setLoading(true);
        } else if (blurredCover != null) {
            playerView.getRenderer().setCover(true, blurredCover);
        } else if (!coverLoading.getAndSet(true)) {
            NLog.debug(logTag, "showBackground() - start display cover");
            ImageLoader.getInstance().displayImage(infoViewModel.getListItem().getCoverImagePath(),
                    imgBackground, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            NLog.debug(logTag, "showBackground() - onLoadingStarted()");
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            NLog.debug(logTag, "showBackground() - onLoadingComplete()");
                            if (loadedImage == null) {
                                NLog.debug(logTag, "loadedImage is null.");
                            } else {
                                blurredCover = ImageUtil.blurBitmap(loadedImage, 25);
                                if (blurredCover != null && imgBackground != null) {
                                    NLog.debug(logTag, "showBackground() - onLoadingComplete() - blur cover");
                                    coverLoading.set(false);
                                    imgBackground.setVisibility(View.VISIBLE);
                                    imgBackground.setImageBitmap(blurredCover);
                                    if (playerView != null) {
                                        playerView.getRenderer().setCover(true, blurredCover);
                                        // When the renderer starts drawing, the ImageView copy of
                                        // the cover is hidden on the UI thread, leaving the
                                        // renderer's own cover in place.
                                        playerView.getRenderer().setOnRenderStartedListener(() -> getActivity().runOnUiThread(() -> {
                                            if (imgBackground != null) {
                                                imgBackground.setVisibility(View.INVISIBLE);
                                            }
                                        }));
                                    }
                                } else {
                                    NLog.debug(logTag, "blurBitmap or mImgErrorCover is null.");
                                }
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            NLog.debug(logTag, "showBackground() - onLoadingFailed()");
                            coverLoading.set(false);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            NLog.debug(logTag, "showBackground() - onLoadingCancelled()");
                            coverLoading.set(false);
                        }
                    });
        }
    }

    /**
     * Given a player and a bound view, it clears both the ImageView cover and the renderer's cover
     * and loading frame.
     */
    private void hideBackground() {
        if (playerManager.getPlayer() == null || imgBackground == null) {
            // 필수조건이 만족되지 않는 경우
        } else {
            imgBackground.setVisibility(View.INVISIBLE);
            playerView.getRenderer().setCover(false, null);
            playerView.getRenderer().setLoading(false);
        }
    }

    /**
     * Central UI refresh. With the playing flag set it hides the wait text, background and
     * spinner. Otherwise an ON_AIR cast shows the blinking text if it was shown before and the
     * player is not loading, or else the spinner; other statuses hide the spinner. In both of
     * those cases the background is shown. It ends by updating the overlay with message clearing.
     */
    final void updatePlaybackUi() {
        if (playerManager.getPlayer() == null || progressBar == null) {
            // Player or views not ready; nothing to do.
            return;
        }
        if (infoViewModel.isPlaying()) {
            hidePleaseWait();
            hideBackground();
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            if (infoViewModel.getStatus() == LiveCastStatus.ON_AIR) {
                if (pleaseWaitShown && !playerManager.isLoading()) {
                    showPleaseWait();
                } else {
                    hidePleaseWait();
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
            showBackground();
        }
        updateOverlay(true);
    }

    /**
     * Hides the spinner and background and updates the overlay without clearing messages. It is
     * called when the player reaches STATE_READY and from showEndScreen.
     */
    private void onPlaybackStopped() {
        if (playerManager.getPlayer() == null || progressBar == null) {
            // Player or views not ready; nothing to do.
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            hideBackground();
            updateOverlay(false);
        }
    }

    /**
     * Acts only when the text and its animation both exist and the text is visible. It then
     * cancels and drops the animation and hides the text.
     */
    private void hidePleaseWait() {
        if (txtPleaseWait == null || pleaseWaitAnimation == null) {
            // UI가 표시되고 있지 않음
        } else if (txtPleaseWait.getVisibility() != View.VISIBLE) {
            // UI가 현재 표시되고 있지 않음
        } else {
            pleaseWaitAnimation.cancel();
            pleaseWaitAnimation = null;
            txtPleaseWait.clearAnimation();
            txtPleaseWait.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads a new blink animation each time, because hidePleaseWait nulls the old one. It also
     * records pleaseWaitShown for updatePlaybackUi.
     */
    private void showPleaseWait() {
        if (txtPleaseWait == null || txtPleaseWait.getVisibility() == View.VISIBLE) {
            // View not bound or already shown
        } else {
            pleaseWaitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.page_blink);
            txtPleaseWait.setVisibility(View.VISIBLE);
            txtPleaseWait.startAnimation(pleaseWaitAnimation);
            pleaseWaitShown = true;
        }
    }

    /**
     * Applies only to an ON_AIR cast. While the player is loading and a toast is pending, it
     * consumes the flag, refreshes the UI and shows the publisher-left message with the publisher
     * name filled in. When the player is not loading it resumes the renderer instead.
     */
    private void showPublisherLeftToast() {
        if (infoViewModel.getStatus() == LiveCastStatus.ON_AIR) {
            if (playerManager.isLoading()) {
                if (toastPending.getAndSet(false)) {
                    // Observable.empty() completes immediately, so doOnCompleted simply runs
                    // updatePlaybackUi on the main thread.
                    Observable.empty()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnCompleted(this::updatePlaybackUi)
                            .subscribe();
                    String message = NbApplication.getAppContext().getString(R.string.livecast_toast_publicer_left);
                    showToast(String.format(message, infoViewModel.getListItem().getPublisherName()));
                }
            } else {
                playerView.getRenderer().resume();
            }
        }
    }

    /**
     * Guarded by the player's existence, like restartPlayer below.
     */
    private void pauseRenderer() {
        if (playerManager.getPlayer() != null) {
            playerView.getRenderer().pause();
        }
    }

    /**
     * Resumes rendering and asks the manager to play, but only when a player exists.
     */
    private void restartPlayer() {
        if (playerManager.getPlayer() != null) {
            playerView.getRenderer().resume();
            playerManager.playIfAvailable();
        }
    }

    /**
     * A quality change event is applied only while the playing flag is clear. With the flag set,
     * updateStreamQuality would choose AUDIO anyway.
     */
    @Subscribe
    public void OnLiveCastParticipantEvent(LiveCastParticipantEvent event) {
        switch (event.getEventType()) {
            case CHANGE_STREAM_QUALITY:
                if (!infoViewModel.isPlaying()) {
                    updateStreamQuality();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Receives the rendered video frame. On the main thread it switches the overlay into capture
     * mode, grabs the window and leaves capture mode again. On the io scheduler it scales each
     * bitmap to the other's size, layers the window over the frame, adds the like bitmap, crops
     * the status bar and saves the file. Sharing happens back on the UI thread, and an error shows
     * a toast and restores orientation.
     */
    @Override
    public void onBitmapSaved(final Bitmap bitmap) {
        Observable.just(bitmap).observeOn(AndroidSchedulers.mainThread()).map(rxBitmap -> {
            setOverlayVisible(true); // Turn on overlay to make captured image.
            // topBitmap has status bar so we should remove the status bar.
            Bitmap topBitmap = CaptureUtil.captureWindow(getActivity());
            setOverlayVisible(false); // Turn off overlay immediately after image is captured.
            return topBitmap;
        }).observeOn(Schedulers.io()).subscribe(topBitmap -> {

            Rect r = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // The portrait flag passed to fitBitmap is inferred from a positive left inset of the
            // visible display frame.
            boolean isPortrait = r.left > 0;

            int capturedWidth = bitmap.getWidth();
            int capturedHeight = bitmap.getHeight();

            int overlayWidth = topBitmap.getWidth();
            int overlayHeight = topBitmap.getHeight();

            // overlay the two images each other
            Bitmap overlayCaptured = ImageUtil.overlayBitmap(ImageUtil.fitBitmap(bitmap, overlayWidth, overlayHeight, isPortrait), ImageUtil.fitBitmap(topBitmap, capturedWidth, capturedHeight, isPortrait));
            Bitmap resizedBitmap = ImageUtil.overlayBitmap(overlayCaptured, getOverlayBitmap());
            // Example: with a 1080x1920 composite and a 72-pixel status bar, the crop arguments
            // become (0, 72, 1080, 1848).
            resizedBitmap = ImageUtil.cropBitmap(resizedBitmap, 0, ScreenUtil.getStatusBarHeight(), resizedBitmap.getWidth(), resizedBitmap.getHeight() - ScreenUtil.getStatusBarHeight());
            File saveBitmapFile = CaptureUtil.saveBitmap(getActivity(), resizedBitmap);
            getActivity().runOnUiThread(() -> {
                shareCapturedImage(saveBitmapFile);
            });
        }, e -> {
            NLog.error(logTag, "OnSaveBitmapListener(onSavedBitmap) : " + e.getMessage());
            getActivity().runOnUiThread(() -> showToastResource(R.string.snow_capture_error));
            restoreOrientation();
        });
    }

    /**
     * Ignores null data and calls made before the player manager exists. Once the status is no
     * longer ON_AIR, it clears the saved last cast sequence and shows the end screen, immediately
     * if the player is not READY and otherwise only after it leaves READY. While ON_AIR with the
     * loading layout still up, the first data hides that layout, unlocks orientation, shows the
     * wait text, tries onStreamReady and reveals the pager.
     */
    public void handleLiveCast(final LiveCast liveCast) {
        NLog.debug(logTag, "handleLiveCast()");
        if (liveCast == null || playerManager == null) {
            return;
        }
        if (infoViewModel.getStatus() != LiveCastStatus.ON_AIR) {
            LiveCastSharedPref.getPrefs().clearLastLiveCastSeq();
            if (playerManager != null && playerManager.getPlayerState() != ExoPlayer.STATE_READY) {
                NLog.debug(logTag, "handleLiveCast() - show end");
                showEndScreen();
            } else {
                NLog.debug(logTag, "handleLiveCast() - loop(show end)");
                // Polls every 250 ms. takeUntil completes on the first tick whose state is not
                // READY, and both completion and errors lead to showEndScreen. The poll sits in
                // subscriptions, so onDestroyView stops it.
                subscriptions.add(Observable.interval(250, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(tick -> playerManager.getPlayerState() != ExoPlayer.STATE_READY)
                        .subscribe(tick -> NLog.debug(logTag, "handleLiveCast() in loop"), e -> {
                            NLog.error(logTag, "handleLiveCast(), " + e.getMessage(), e);
                            showEndScreen();
                        }, () -> showEndScreen()));
            }
        } else if (loadingHolder != null && loadingHolder.isLayoutShown()) {
            loadingHolder.hide();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            showPleaseWait();
            onStreamReady();
            if (mViewPager != null && mViewPager.getVisibility() != View.VISIBLE) {
                mViewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Capture failure reported by the renderer. The empty observable moves the work to the main
     * thread, where it shows the error toast and restores orientation.
     */
    @Override
    public void onError(Exception e) {
        NLog.error(logTag, "OnSaveBitmapListener(onError) : " + e.getLocalizedMessage());
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> {
                    showToastResource(R.string.snow_capture_error);
                    restoreOrientation();
                }).subscribe();
    }

    /**
     * Keyboard visibility becomes the ready flag, after which the pager's pages are rebuilt.
     */
    @Override
    public void onKeyboardStateChanged(boolean visible, int height) {
        ready = visible;
        refreshOverlay();
    }

    /**
     * When createPlayer returns true, the new player is attached to the view, started and given
     * its background. Otherwise, on a restored state, background audio mode resets the playback,
     * while without it the renderer resumes and play is requested. It then re-registers for
     * captured bitmaps, since resetPlayback removes that listener, stops any background
     * participation and clears the updating flag.
     */
    @Override
    public void onStartChanged(boolean resumed, boolean stateRestored) {
        super.onStartChanged(resumed, stateRestored);
        NLog.debug(logTag, "onStart()");
        if (playerManager.createPlayer()) {
            playerView.setPlayer(playerManager.getPlayer());
            playerManager.playIfAvailable();
            showBackground();
        } else if (stateRestored) {
            if (SettingsSharePref.getPrefs().isLiveCastBgAudioPlay()) {
                playerManager.resetPlayback();
            } else {
                restartPlayer();
            }
        }
        playerView.getRenderer().setOnSaveBitmapListener(this);
        if (participantService != null) {
            participantService.stopParticipating();
        }
        infoViewModel.getUpdating().set(false);
    }

    /**
     * Reached from overlay events and from requestPlayback. It reapplies the quality rule, pauses
     * the renderer while the playing flag is set and otherwise resumes it and plays. It then
     * refreshes the overlay and pages and returns to the overlay page.
     */
    @Override
    public void onHide() {
        updateStreamQuality();
        if (infoViewModel.isPlaying()) {
            pauseRenderer();
        } else {
            restartPlayer();
        }
        updateOverlay(true);
        refreshOverlay();
        mViewPager.setCurrentItem(overlayAdapter.getPageIndex(LiveCastOverlayAdapter.Page.PAGE_OVERLAY));
    }

    /**
     * The message list is hidden only on the ranking page, and the renderer's overlay is disabled
     * only on the clean-view page.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == overlayAdapter.getPageIndex(LiveCastOverlayAdapter.Page.PAGE_RANKING)) {
            mLayoutMessages.setVisibility(View.GONE);
        } else {
            mLayoutMessages.setVisibility(View.VISIBLE);
        }
        if (playerManager != null) {
            playerView.getRenderer().setOverlayEnabled(overlayAdapter.getPageIndex(LiveCastOverlayAdapter.Page.PAGE_CLEANVIEW) != position);
        }
    }

    @Override
    public int getContainerId() {
        return super.getContainerId();
    }

    /**
     * Rendering pauses in both modes. With background audio enabled, the player is kept and
     * polling starts, and a bound service receives the cast, the publisher name and the player
     * manager. Without it the player is released.
     */
    @Override
    public void onBackgrounded() {
        boolean bgAudioPlay = SettingsSharePref.getPrefs().isLiveCastBgAudioPlay();
        if (participantService != null && bgAudioPlay) {
            participantService.startParticipating(infoViewModel.getListItem(), infoViewModel.getPublisherName(), playerManager);
        }
        if (playerManager != null) {
            pauseRenderer();
            resetPlayback(!bgAudioPlay);
            if (bgAudioPlay) {
                playerManager.startPolling();
            }
        }
    }

    /**
     * Lets the code that binds the bridge service report the connection back to this fragment.
     */
    public BridgeService.BindListener getBindListener() {
        return bindListener;
    }


    /**
     * Fetches the activity-scoped view model before onCreate runs, because onCreate already logs
     * its list item.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        infoViewModel = ViewModelProviders.of(getActivity()).get(LiveCastInfoViewModel.class);
    }

    /**
     * Re-runs the resize choice for the new orientation with the stored size. videoSizeKnown is
     * put back afterwards, so the 720x1280 default is not mistaken for a size read from the
     * stream. An open swipe guide is dismissed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        boolean sizeKnown = videoSizeKnown.get();
        applyVideoSize(videoWidth, videoHeight);
        videoSizeKnown.set(sizeKnown);
        if (swipeGuideDialog != null && swipeGuideDialog.isShowing()) {
            swipeGuideDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.debug(logTag, "LiveCast: " + infoViewModel.getListItem());
        // Held in portrait until handleLiveCast sees the first ON_AIR data or restoreOrientation
        // runs.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_livecast_player, container, false);
    }

    /**
     * The player is released while views are still bound, because resetPlayback touches txtToast
     * and playerView and unbind clears those fields. After that it removes the pager listener,
     * unbinds, cancels the Rx subscriptions and drops the keyboard listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NLog.debug(logTag, "onDestroyView()");
        if (playerManager != null) {
            if (blurredCover != null && !blurredCover.isRecycled()) {
                blurredCover.recycle();
            }
            resetPlayback(true);
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        if (keyboardDetector != null) {
            keyboardDetector.removeListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        NLog.debug(logTag, "onStop()");
        // Hides rather than dismisses the guide, keeping the dialog object referenced in
        // swipeGuideDialog.
        if (swipeGuideDialog != null && swipeGuideDialog.isShowing()) {
            swipeGuideDialog.hide();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because every following step reads bound views.
        unbinder = ButterKnife.bind(this, view);
        loadingHolder = new ParticipantLoadingHolder(view, infoViewModel.getListItem());
        // Created before subscribeLiveData, because handleLiveCast and onInfoUpdated skip their
        // work while playerManager is null.
        playerManager = new LiveCastPlayerManager(infoViewModel);
        playerManager.setEventListener(playerEventListener);
        // Seeds orientation for applyVideoSize before any configuration change arrives.
        orientation = getContext().getResources().getConfiguration().orientation;
        keyboardDetector = new KeyboardDetector(view);
        keyboardDetector.addListener(this);
        subscribeLiveData();
        setupViewPager();
    }

    /**
     * Returns false once the end screen is up. Otherwise it shows an exit confirmation whose
     * confirm button calls onClose, and returns true.
     */
    @Override
    public boolean onBackPressed() {
        if (ended) {
            return false;
        } else {
            new SnowTopImageDialog.Builder(getActivity(), true)
                    .setIcon(R.drawable.icon_pop_exit_broadcast02)
                    .setTitleRes(R.string.livecast_current_back_title)
                    .setContentRes(R.string.livecast_current_back_message)
                    .setCancelable(true)
                    .setCancelButton(R.string.snow_cancel, view -> {
                    })
                    .setConfirmButton(R.string.technology_close, view -> onClose()).build().show();
            return true;
        }
    }

    @Override
    public void onClose() {
        // The leave-chat request is fired without waiting for its result; failures are only
        // logged.
        subscriptions.add(getLiveChatService().leaveChat(getLiveCastId())
                .subscribe(leaveResponse -> {
                }, e -> NLog.errorFormat(logTag, "leave() - %s", e.getLocalizedMessage())));
        resetPlayback(true);
        getActivity().finish();
    }

    /**
     * Without a player manager it only clears the updating flag. Otherwise it locks the current
     * orientation: portrait stays portrait, ROTATION_90 becomes LANDSCAPE and any other rotation
     * becomes REVERSE_LANDSCAPE. The lock holds until restoreOrientation. The renderer's capture
     * result arrives in onBitmapSaved or onError.
     */
    @Override
    public void onCapture() {
        if (playerManager == null) {
            infoViewModel.getUpdating().set(false);
        } else {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (getActivity().getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
            playerView.getRenderer().captureBitmap();
        }
    }

    /**
     * onPlayUrl forgets the size, so the next STATE_READY reads the new stream's format. On READY
     * the size is applied once per URL, then the spinner and background are cleared and the wait
     * text hidden. Any other state goes through updatePlaybackUi.
     */
    private LiveCastPlayerManager.OnEventListener playerEventListener = new LiveCastPlayerManager.OnEventListener() {
        @Override
        public void onPlayUrl(String url) {
            videoSizeKnown.set(false);
        }

        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == ExoPlayer.STATE_READY) {
                if (!videoSizeKnown.get()) {
                    Format format = playerManager.getPlayer().getVideoFormat();
                    if (format != null) {
                        applyVideoSize(format.width, format.height);
                    }
                }
                onPlaybackStopped();
                hidePleaseWait();
            } else {
                updatePlaybackUi();
            }
        }
    };
}
