/*
 * Drives the camera preview overlay for a chosen send target. It shows the target's name, toggles
 * the reply-mode gallery button, runs a volume-key countdown that ends in a photo request, and
 * after capture sends the user to the page that matches how the camera was opened. A friend pick
 * stores a TargetReceiver: isShutterReady reports it, setDecorationFragment copies it into the
 * decoration fragment, and onPreviewStopped clears it. attach must run before the view-dependent
 * methods because it binds the views, the coach mark manager and the context. When the preview
 * starts, a one-time prefs flag allows one of three popups: a voice-call guide, an event banner,
 * or a push-permission prompt, with the last two loaded off the main thread through RxJava.
 */
package com.peldatia.snow.feature.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.SwipeLockManager;
import com.peldatia.nb.common.camera.decoration.AbstractDecorationFragment;
import com.peldatia.nb.common.camera.preview.AbsCameraPreviewHandler;
import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.component.BubbleCoachMarkManager;
import com.peldatia.nb.common.component.dialog.EventPopupDialog;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.dialog.SnowTopImageDialog;
import com.peldatia.nb.common.component.dialog.VoipGuideDialogFragment;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.business.BannerBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.BannerModel;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.friends.friendlist.FriendListActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.gallery.GalleryChooserImageButton;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.FriendPickedSendEvent.ChatBackLandingInfo;
import com.peldatia.snow.object.event.FriendPickedSendEvent.ChatFromWhere;
import com.peldatia.snow.object.event.FriendPickedSendEvent.FriendPickInfoModel;
import com.peldatia.snow.object.event.FriendPickedSendEvent.LandingEntryPoint;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.snowcorp.snow.camera.CoreRenderer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself with SwipeLockManager in attach and removes itself in detach. The atomic flags
 * below coordinate volume-key timing between the key callbacks and runnables posted on the
 * countdown view.
 */
public class SnowCameraPreviewHandler extends AbsCameraPreviewHandler implements SwipeLockManager.SwipeLockController {
    static final String TAG = SnowCameraPreviewHandler.class.getSimpleName();
    /**
     * ButterKnife.bind in attach fills this field. Until then it is null, so several methods check
     * it before use.
     */
    @BindView(R.id.txt_camera_top_target_friend)
    TextView mTxtTargetFriendName;

    @BindView(R.id.btn_live_sticker)
    View mBtnLiveSticker;

    @BindView(R.id.btn_camera_top_filter_choose_popup)
    View mBtnPopupFilterChoose;

    @BindView(R.id.btn_camera_top_more)
    ImageView mBtnMore;
    @BindView(R.id.txt_count_down)
    TextView mTxtCountDown;
    /**
     * Visible only while a target receiver is set, as updateTargetFriendView enforces.
     */
    @BindView(R.id.btn_gallery_reply) GalleryChooserImageButton mReplyModeGalleryChooserBtn;
    /**
     * Held so the button handlers can drop it by setting it to null.
     */
    SnowDefaultDialog defaultDialog;
    /**
     * start dismisses this dialog if it is still showing; the dialog's own buttons reset the field
     * to null.
     */
    SnowTopImageDialog topImageDialog;
    CameraPreviewFragment.EventPopupListener eventPopupListener;
    Context context;
    View rootView;
    private View countDownView;
    private EventPopupDialog eventPopupDialog;
    /**
     * Cleared whenever the event popup closes, either through start or through the popup's close
     * callback. isRecordingVideo reports this flag.
     */
    AtomicBoolean eventPopupShowing = new AtomicBoolean();
    private FragmentManager fragmentManager;
    private BubbleCoachMarkManager coachMarkManager;
    /**
     * Recomputed from isShutterReady each time updateTargetFriendView runs.
     */
    private boolean hasTargetReceiver = false;
    private TargetReceiver targetReceiver = null;
    /**
     * First entry of the most recently picked list. onPreviewStopped does not reset it, and an
     * empty pick list leaves the earlier value in place.
     */
    private FriendPickInfoModel friendPickInfo;
    /**
     * Read by moveToChatRoom to choose which chat page to open after a CHAT_ROOM capture.
     */
    private ChatBackLandingInfo backLandingInfo;
    /**
     * Set to true by shutterReadyTask 900 ms after a volume long press; a later long press then
     * starts recording. Volume key handling and isBlocked reset it to false.
     */
    private AtomicBoolean shutterReady = new AtomicBoolean(false);
    /**
     * True from the start of a volume-key countdown until 300 ms after it reaches zero. While set,
     * it blocks a second countdown, makes isCapturing return false and makes hasOverlay return
     * true.
     */
    private AtomicBoolean countingDown = new AtomicBoolean(false);

    /**
     * Posted by onTimer. The visibility check means a second post of this task does not restart
     * the 300 ms fade once the label is already showing.
     */
    private Runnable showTargetNameTask = () -> {
        if (mTxtTargetFriendName == null || mTxtTargetFriendName.getVisibility() == View.VISIBLE) {
            return;
        }
        mTxtTargetFriendName.setVisibility(View.VISIBLE);
        ViewHelper.fadeInViews(300, mTxtTargetFriendName);
    };

    /**
     * Dismisses the event popup and the top image dialog if either is open. The action buttons are
     * restored before the dismiss because showEventPopup hid them when the popup opened.
     */
    @Override public void start() {
        if (eventPopupDialog != null && eventPopupDialog.isShowing()) {
            eventPopupShowing.set(false);
            eventPopupListener.showActionButtons();
            eventPopupDialog.dismiss();
            eventPopupDialog = null;
        }

        if (topImageDialog != null) {
            if (topImageDialog.isShowing()) {
                topImageDialog.dismiss();
            }
            topImageDialog = null;
        }
    }

    /**
     * Syncs the name label and the gallery button with whether a receiver is set. With no
     * receiver, both are hidden. With a receiver, a GONE label is scheduled to fade in through
     * onTimer, the gallery button is shown, and the video-guide and camera-switch coach marks are
     * set to true.
     */
    public void updateTargetFriendView(int hideDelay, int showDelay) {
        if (mTxtTargetFriendName == null) {
            return;
        }

        // Stops any fade still running so it cannot work against the visibility changes below.
        mTxtTargetFriendName.clearAnimation();
        hasTargetReceiver = isShutterReady();

        if (hasTargetReceiver == false) {
            if (mTxtTargetFriendName.getVisibility() == View.VISIBLE) {
                hideTargetFriendName();
            }

            if (mReplyModeGalleryChooserBtn.getVisibility() == View.VISIBLE) {
                mReplyModeGalleryChooserBtn.setVisibility(View.GONE);
            }
        } else {
            if (mTxtTargetFriendName.getVisibility() == View.GONE) {
                // The label is hidden but a receiver is present, so onTimer queues
                // showTargetNameTask to fade the label in.
                onTimer(1000L);
            }

            if (mReplyModeGalleryChooserBtn.getVisibility() != View.VISIBLE) {
                mReplyModeGalleryChooserBtn.setVisibility(View.VISIBLE);
            }

            coachMarkManager.setCoachMarkState(BubbleCoachMarkManager.Type.VIDEO_GUIDE, true);
            coachMarkManager.setCoachMarkState(BubbleCoachMarkManager.Type.CAMERA_SWITCH, true);
        }
    }

    /**
     * Removes any pending show task first so only one is queued. The label is set to GONE so that
     * the visibility check in showTargetNameTask passes and the fade-in actually runs.
     */
    @Override public void onTimer(long duration) {
        if (this.isShutterReady() && mTxtTargetFriendName != null) {
            mTxtTargetFriendName.removeCallbacks(showTargetNameTask);
            mTxtTargetFriendName.setVisibility(View.GONE);
            mTxtTargetFriendName.post(showTargetNameTask);
        }
    }

    /**
     * Keeps the countdown view, makes it visible and re-enables the top buttons.
     */
    @Override public void bindView(View view) {
        this.countDownView = view;
        ViewHelper.showViews(this.countDownView);
        this.onCameraVisibilityChanged(true);
    }

    /**
     * Only the fragment manager is kept; showVoipGuide uses it to add the guide dialog.
     */
    @Override public void showOnView(View view, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override public void detach() {
        super.detach();
        SwipeLockManager.getInstance().removeController(this);
    }

    @Override public void attach(View view, CoreRenderer renderer, BubbleCoachMarkManager coachMarkManager) {
        super.attach(view, renderer, coachMarkManager);
        this.coachMarkManager = coachMarkManager;
        context = view.getContext();
        rootView = view;
        SwipeLockManager.getInstance().addController(this);
        ButterKnife.bind(this, view);
    }

    /**
     * Does nothing without a receiver. Otherwise it turns on reply mode and adds every picked
     * receiver. The sending id is the first pick's id only when that pick's type is Chat or User;
     * otherwise it is 0L. For example, a Story pick sends 0L together with the landing entry
     * point.
     */
    @Override public void setDecorationFragment(AbstractDecorationFragment f) {
        if (targetReceiver == null) {
            return;
        }

        f.setReplyMode(true);
        for (FriendPickInfoModel model : targetReceiver.infoList) {
            f.addReceiver(model.getType(), model.getId(), model.getUserId(), model.getDisplayName());
        }
        if (friendPickInfo != null && friendPickInfo.getType() != null
                      && (friendPickInfo.getType().equals(Receiver.Type.Chat)
                        || friendPickInfo.getType().equals(Receiver.Type.User))) {
            f.setSendingInfo(friendPickInfo.getId(),targetReceiver.landingEntryPoint);
        } else {
            f.setSendingInfo(0L, targetReceiver.landingEntryPoint);
        }
    }

    @Override public void setEventPopupListener(CameraPreviewFragment.EventPopupListener listener) {
        this.eventPopupListener = listener;
    }

    /**
     * Replaces any earlier receiver with the event's list and entry point, after clearing the old
     * label. Each model that has a matching local friend record gets its missing user id and
     * display name filled in from that record. The label text is then rebuilt for each model in
     * turn.
     */
    @Override public void onFriendPicked(FriendPickedSendEvent event) {
        hideTargetFriendName();
        targetReceiver = new TargetReceiver();
        targetReceiver.infoList = event.getInfoList();
        targetReceiver.landingEntryPoint = event.getLandingEntryPoint();

        if (CollectionUtils.isNotEmpty(targetReceiver.infoList)) {
            friendPickInfo = targetReceiver.infoList.get(0);
        }
        backLandingInfo = event.getBackLandingInfo();
        for (FriendPickInfoModel model : targetReceiver.infoList) {
            // The friend is looked up by the model's id in the Realm that DataReadWorkerHandler
            // returns. Fields that are already set are left unchanged.
            FriendModel friendModel = FriendBO.findFriendModel(DataReadWorkerHandler.getRealm(), model.getId());
            if (friendModel != null) {
                if (TextUtils.isEmpty(model.getUserId())) {
                    model.setUserId(friendModel.getFriendId());
                }
                if (TextUtils.isEmpty(model.getDisplayName())) {
                    model.setDisplayName(friendModel.getFriendName());
                }
            }
            // Every pass of the loop overwrites the label, so with several picks the label shows
            // the last model's text.
            String targetDisplayName = "";
            if (mTxtTargetFriendName != null) {
                // Story targets show their display name without the pattern.
                if (model.getType()
                     == Receiver.Type.Story) {
                    targetDisplayName = model.getDisplayName();
                } else {
                    String pattern;
                    // OpenLive targets use the live pattern; all other types use the to-friend
                    // pattern with the name inserted by String.format.
                    if (model.getType() == Receiver.Type.OpenLive) {
                        pattern = context.getString(R.string.common_live);
                    } else {
                        pattern = context.getString(R.string.camera_to_friend_name);
                    }
                    // Plain spaces in the pattern and in the name become U+2009 thin spaces, and
                    // hyphen-minus in the name becomes U+2010 hyphen, before formatting.
                    pattern = pattern.replaceAll(" ", "\u2009");
                    targetDisplayName =
                            String.format(pattern, model.getDisplayName().replaceAll(" ", "\u2009").replaceAll("[-]", "\u2010"));
                }

                mTxtTargetFriendName.setText(targetDisplayName);
            }
        }
        // A receiver is now set, so this call schedules the label to show and reveals the gallery
        // button.
        updateTargetFriendView(0, 0);
    }

    /**
     * Disabling the preview clears the receiver through onPreviewStopped before the view update,
     * so the label and gallery button end up hidden. Enabling only resyncs them with the current
     * receiver.
     */
    @Override public void setPreviewEnabled(boolean enabled) {
        if (!enabled) {
            onPreviewStopped();
            updateTargetFriendView(300, 0);
        } else {
            updateTargetFriendView(0, 0);
        }
    }

    /**
     * Delegates to onKeyUp, so one volume press reaches that handling twice. The countingDown
     * check there stops the second call from starting another countdown.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onKeyUp(keyCode, event);
    }

    /**
     * The receiver is the only input, so shutter readiness is exactly "a pick is held".
     */
    @Override public boolean isShutterReady() {
        return targetReceiver != null;
    }

    /**
     * This first version only fades the label out and hides it. showCountDown replaces it on every
     * tick with a task that also moves to the next second, so removeCallbacks always targets the
     * latest task.
     */
    private Runnable countDownTask = new Runnable() {
        @Override public void run() {
            if (null != mTxtCountDown) {
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0f);
                anim.setDuration(500L);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                mTxtCountDown.startAnimation(anim);
                ViewHelper.goneViews(mTxtCountDown);
            }
        }
    };

    /**
     * Active only while a volume shutter callback is set, and in that case it consumes every key
     * by returning true. A volume key resets shutterReady. It stops a running video recording, or,
     * in preview with no countdown running, starts a 3-second countdown.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (null != volumeKeyShutterCallback) {
            switch (keyCode) {

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    shutterReady.set(false);
                    CameraPreviewFragment.ShutterStatus status = shutterStatusCallback.getShutterStatus();
                    if (status == CameraPreviewFragment.ShutterStatus.VIDEO_RECORDING) {
                        volumeKeyShutterCallback.onRecordStopped();
                    } else if (status == CameraPreviewFragment.ShutterStatus.PREVIEW && !countingDown.get()) {
                        countingDown.set(true);
                        showCountDown(3);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * showCountDown turns these three top buttons off during the countdown; bindView turns them
     * back on.
     */
    @Override public void onCameraVisibilityChanged(boolean visible) {
        mBtnLiveSticker.setClickable(visible);
        mBtnPopupFilterChoose.setClickable(visible);
        mBtnMore.setClickable(visible);
    }

    /** Nothing this handler shows depends on which camera is in use. */
    @Override public void onCameraSwitched(boolean frontCam) {
    }

    /**
     * Returns false while a countdown runs and true when there is no receiver. With a receiver, it
     * first navigates according to the landing entry point, then clears the receiver through
     * onPreviewStopped. CHAT_ROOM passes a 300 ms delay.
     */
    @Override public boolean isCapturing() {
        if (countingDown.get()) {
            return false;
        }

        if ((targetReceiver == null)) {
            return true;
        }

        // Sent as the show delay to updateTargetFriendView; CHAT_ROOM sets it because that case
        // also navigates to a chat room.
        int delay = 0;
        if (targetReceiver.landingEntryPoint != null) {
            // Each case logs an analytics event and posts a home page move on the bus.
            // FRIEND_LIST_IN_ACTIVITY also opens the friend list. FRIEND_ADD opens add-friends for
            // a result only when the context is MainActivity. A null entry point skips navigation
            // entirely.
            switch (targetReceiver.landingEntryPoint) {
                case NONE:
                    break;
                case FRIEND_LIST_IN_ACTIVITY:
                    FlurryHelper.logEvent("camera.chat");
                    BusProvider.getBus().post(new HomePageMoveToEvent(HomePageType.CHANNEL));
                    FriendListActivity.start(context);
                    break;
                case STORY_LIST:
                    FlurryHelper.logEvent("camera.stories");
                    BusProvider.getBus().post(new HomePageMoveToEvent(HomePageType.STORY));
                    break;
                case MESSAGE_LIST:
                    FlurryHelper.logEvent("camera.chat");
                    BusProvider.getBus().post(new HomePageMoveToEvent(HomePageType.CHANNEL));
                    break;
                case FRIEND_ADD:
                    FlurryHelper.logEvent("camera.stories");
                    BusProvider.getBus().post(new HomePageMoveToEvent(HomePageType.STORY));
                    if (context instanceof MainActivity) {
                        AddFriendsActivity.startForResult((MainActivity)context, RequestFrom.STORY);
                    }
                    break;
                case CHAT_ROOM:
                    moveToChatRoom();
                    delay = 300;
                    break;
            }
        }

        // The receiver is cleared after navigating, so the next call returns true straight away
        // with no navigation.
        onPreviewStopped();
        updateTargetFriendView(300, delay);
        return true;
    }

    /**
     * Returns false only when no volume callback is set. A volume long press during a countdown is
     * ignored. The first long press schedules shutterReadyTask for 900 ms later; a long press
     * after that starts recording.
     */
    @Override public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (volumeKeyShutterCallback == null) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!countingDown.get()) {
                    if (shutterReady.get()) {
                        volumeKeyShutterCallback.onRecordStarted();
                    } else {
                        mTxtCountDown.postDelayed(shutterReadyTask, 900);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Posted on the countdown view by onKeyLongPress; running it is what allows the next long
     * press to start recording.
     */
    private Runnable shutterReadyTask = new Runnable() {
        @Override public void run() {
            shutterReady.set(true);
        }
    };

    /**
     * Switches the label between a dark color and white, for example when the background behind it
     * is light. It does nothing before the views are bound.
     */
    @Override public void setDarkTextMode(boolean darkText) {
        if (this.mTxtTargetFriendName != null) {
            int textColor;
            if (darkText) {
                textColor = Color.parseColor("#3c4558");
            } else {
                textColor = Color.parseColor("#ffffff");
            }
            this.mTxtTargetFriendName.setTextColor(textColor);
        }
    }

    /**
     * Runs one countdown tick and chains the next one through a posted task. It shows the number
     * and scales it from 1.5 to 1.0 over 200 ms; 900 ms later it fades the number out and calls
     * itself with seconds - 1. Starting from 3: "3" at 0 ms, "2" at about 900 ms, "1" at about
     * 1800 ms, and at about 2700 ms a photo is requested.
     */
    private void showCountDown(final int seconds) {
        // The top buttons are disabled at the start of every tick. They are re-enabled here only
        // when the view is missing or the countdown has been cancelled.
        onCameraVisibilityChanged(false);
        if (mTxtCountDown == null) {
            onCameraVisibilityChanged(true);
            return;
        }
        // Cancels the previous tick's animation and any pending tick so only one chain runs at a
        // time.
        mTxtCountDown.clearAnimation();
        mTxtCountDown.removeCallbacks(countDownTask);

        // isBlocked clears countingDown, so after it runs the next tick stops here and restores
        // the buttons.
        if (!countingDown.get()) {
            onCameraVisibilityChanged(true);
            return;
        }

        //카운팅이 끝난경우
        if (seconds == 0) {
            // countingDown stays true for 300 ms after the photo request, which keeps hasOverlay
            // true and blocks a new countdown during capture.
            mTxtCountDown.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countingDown.getAndSet(false);
                }
            }, 300);
            mTxtCountDown.setText("");
            if (volumeKeyShutterCallback != null) {
                volumeKeyShutterCallback.onTakePhotoRequested();
            }
            return;
        }

        mTxtCountDown.setText(seconds + "");

        // The new task captures this tick's seconds. Storing it in the field lets the
        // removeCallbacks call on the next tick find it.
        countDownTask = new Runnable() {
            @Override
            public void run() {
                if (null != mTxtCountDown) {
                    AlphaAnimation anim = new AlphaAnimation(1.0f, 0f);
                    anim.setDuration(500L);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    mTxtCountDown.startAnimation(anim);
                    ViewHelper.goneViews(mTxtCountDown);

                    if (seconds > 0) {
                        showCountDown(seconds - 1);
                    }
                }
            }
        };

        mTxtCountDown.postDelayed(countDownTask, 900);

        float cx = mTxtCountDown.getWidth() / 2;
        float cy = mTxtCountDown.getHeight() / 2;
        int animationDuration = 200;

        AnimationSet animSet = new AnimationSet(true);
        animSet.setDuration(animationDuration);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setFillAfter(true);
        if (mTxtCountDown.getVisibility() != View.VISIBLE) {
            animSet.addAnimation(new AlphaAnimation(0, 1));
        }

        ViewHelper.showViews(mTxtCountDown);

        // the running scale animator is kept as a view tag so it can be cancelled on the next tick
        Object o = mTxtCountDown.getTag(R.layout.layout_snow_camera_preview_handler);
        if ((o != null) && (o instanceof ValueAnimator)) {
            ((ValueAnimator)o).cancel();
            mTxtCountDown.setTag(R.layout.layout_snow_camera_preview_handler, null);
        }

        // The value animator sets scaleX and scaleY together, so the number shrinks from 1.5 times
        // to normal size.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.5f, 1.0f);
        scaleAnim.setDuration(animationDuration);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (null != mTxtCountDown) {
                    float value = (float)animation.getAnimatedValue();
                    mTxtCountDown.setScaleX(value);
                    mTxtCountDown.setScaleY(value);
                }
            }
        });

        scaleAnim.start();
        // Stored under the layout id as a view tag so the next tick can cancel it before starting
        // its own.
        mTxtCountDown.setTag(R.layout.layout_snow_camera_preview_handler, scaleAnim);
    }

    /**
     * Clears the text as well as hiding the label, so an old name does not flash if the label is
     * shown again before new text is set.
     */
    private void hideTargetFriendName() {
        if (mTxtTargetFriendName != null) {
            mTxtTargetFriendName.clearAnimation();
            mTxtTargetFriendName.setText("");
            mTxtTargetFriendName.setVisibility(View.GONE);
        }
    }

    /**
     * With no back landing pick, it opens the generic chat page. A Chat pick opens that chat by
     * its id. A User pick opens the chat found by getCidBySeq when that id is positive, and the
     * generic chat page otherwise. Any other pick type posts nothing. The last flag is true only
     * when the chat was opened from CHAT_ROOM_SETTING.
     */
    private void moveToChatRoom() {
        if ((backLandingInfo == null) || (backLandingInfo.getFriendPickInfoModel() == null)) {
            BusProvider.getBus().postEvent(new HomePageMoveToEvent(HomePageType.CHAT));
            return;
        }

        ChatFromWhere chatFromWhere = backLandingInfo.getChatFromWhere();
        boolean isAbleChatRoomFromSetting = chatFromWhere != null && chatFromWhere.equals(ChatFromWhere.CHAT_ROOM_SETTING);

        FriendPickInfoModel friendPickInfoModel = backLandingInfo.getFriendPickInfoModel();
        if (friendPickInfoModel.getType().equals(Receiver.Type.Chat)) {
            HomePageMoveToEvent event = new HomePageMoveToEvent(HomePageType.CHAT,
                            false, false, friendPickInfoModel.getId(), isAbleChatRoomFromSetting);
            BusProvider.getBus().postEvent(event);
        } else if (friendPickInfoModel.getType().equals(Receiver.Type.User)) {
            long cid = FriendBO.getCidBySeq(friendPickInfoModel.getId());
            if (cid > 0) {
                BusProvider.getBus().postEvent(new HomePageMoveToEvent(HomePageType.CHAT,
                                false, false, cid, isAbleChatRoomFromSetting));
            } else {
                BusProvider.getBus().postEvent(new HomePageMoveToEvent(HomePageType.CHAT));
            }
        }
    }

    /**
     * Answers from eventPopupShowing alone.
     */
    @Override public boolean isRecordingVideo() {
        return eventPopupShowing.get();
    }

    /**
     * Resets shutterReady, the inherited shutterEnabled flag and countingDown. Because
     * countingDown always ends up false, the XOR returns true only if a countdown was running;
     * that countdown then stops at its next tick.
     */
    @Override public boolean isBlocked() {
        boolean changed = countingDown.get();
        shutterReady.set(false);
        shutterEnabled.set(false);
        countingDown.set(false);
        return changed ^ countingDown.get();
    }

    /**
     * Only the receiver and the label are cleared; friendPickInfo and backLandingInfo keep their
     * values.
     */
    @Override public void onPreviewStopped() {
        targetReceiver = null;
        hideTargetFriendName();
        if (mBtnLiveSticker != null && mBtnPopupFilterChoose == null) {
        }
    }

    /**
     * Does nothing when the app was opened with an intent URI or when the one-time prefs flag is
     * off. The flag is cleared before choosing, so each time it is set at most one popup appears.
     * The voice-call guide wins when it has not been shown yet and its walkthrough movie has
     * already been displayed. Otherwise an active event banner is shown if one exists, and only if
     * none exists is the push or added-me popup considered.
     */
    @Override
    public void onPreviewStarted() {
        if (MainActivity.hasIntentUri) {
            // 이벤트 팝업이나 보이스톡 안내, APP 팝업을 띄우지 않음.
            return;
        }
        if (!CommonInfoSharedPref.getPrefs().isNeedCheckShowablePopupOnCameraPreviewFragment()) {
            return;
        }
        // 일회성 체크
        CommonInfoSharedPref.getPrefs().setNeedCheckShowablePopupOnCameraPreviewFragment(false);

        if (!CommonInfoSharedPref.getPrefs().isShowVoipGuide()
                        && CommonInfoSharedPref.getPrefs().isVoipWalkthroughMovieDisplayed()) {
            showVoipGuide();
        } else {
            // The banner query runs on the io scheduler and the result is handled on the main
            // thread. Errors are only logged.
            Observable.just(1)
                            .subscribeOn(Schedulers.io())
                            .map(i -> RealmRunner.query(r -> {
                                BannerModel entity = BannerBO.getActiveBanner(r,
                                                DataModelConstants.BannerType.EVENT.getCode());
                                // copyFromRealm returns an unmanaged copy, so the banner can be
                                // read on the main thread after crossing over from the io thread.
                                return entity != null ? r.copyFromRealm(entity) : null;
                            }))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    NLog.error(TAG, e);
                                }

                                @Override
                                public void onNext(Object o) {
                                    BannerModel bannerModel = (BannerModel) o;
                                    if (bannerModel != null && bannerModel.isValid()) {
                                        // 배너가 있을 경우 배너를 보여준다. (다른 팝업은 노출안함)
                                        showEventPopup(bannerModel);
                                        return;
                                    }

                                    // 배너 팝업이 없는 경우 다른 팝업을 노출시킨다.
                                    Observable.just(1)
                                                    .subscribeOn(Schedulers.io())
                                                    .map(i -> loadPopupInfo())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Subscriber<Object>() {
                                                        @Override
                                                        public void onCompleted() {

                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            NLog.error(TAG, e);
                                                        }

                                                        @Override
                                                        public void onNext(Object o) {
                                                            // NONE matches neither case, so in that case no
                                                            // popup is shown.
                                                            PopupInfo popupInfo = (PopupInfo) o;
                                                            switch (popupInfo.type) {
                                                                case PUSH_ON:
                                                                    showDefaultDialog();
                                                                    break;
                                                                case ADDED_ME:
                                                                    showTopImageDialog(popupInfo.message);
                                                                    break;
                                                            }
                                                        }
                                                    });
                                }
                            });
        }
    }

    /**
     * The overlay is reported for exactly as long as the countdown flag is set.
     */
    @Override public boolean hasOverlay() {
        return countingDown.get();
    }

    /**
     * The popup kinds that loadPopupInfo can choose between.
     */
    enum PopupType { ADDED_ME, PUSH_ON, NONE }

    /**
     * Pairs the chosen type with the message that showTopImageDialog uses as its title.
     */
    class PopupInfo {
        PopupType type;
        String message;

        public PopupInfo(PopupType type) {
            this.type = type;
        }
    }

    /**
     * Runs on the io scheduler through the map step in onPreviewStarted. PUSH_ON is chosen only
     * when notifications are disabled for the app and the wait since the prompt was last shown has
     * passed; in every other case it returns NONE.
     */
    final PopupInfo loadPopupInfo() {
        return RealmRunner.query(r -> {
            // push on popup 을 보여줘야 하나? 여부판단
            boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (!notificationsEnabled) {
                long currentPopupTime = System.currentTimeMillis();

                // one week, doubled once the popup has been shown twice or more
                long baseTime = 7L * 24L * 60L * 60L * 1000L;
                if (CommonInfoSharedPref.getPrefs().getShowCountForPushOnSuggestPopup() >= 2) {
                    baseTime *= 2L;
                }

                long prevPopupTime = CommonInfoSharedPref.getPrefs().getShowPushOnSuggestPopupTime();
                // The comparison is strict. For example, after two showings the wait is 14 days,
                // so a prompt last shown 10 days ago gives NONE and one shown 15 days ago gives
                // PUSH_ON.
                if (currentPopupTime > baseTime + prevPopupTime) {
                    return new PopupInfo(PopupType.PUSH_ON);
                }
            }
            return new PopupInfo(PopupType.NONE);
        });
    }

    /**
     * After this the prefs flag is set, so onPreviewStarted no longer picks the guide.
     */
    private boolean showVoipGuide() {
        // Removes any earlier guide fragment under the same tag. commitNowAllowingStateLoss runs
        // the removal immediately, so the add below cannot end up with two guides.
        if (fragmentManager.findFragmentByTag("guide_voip_fragment_tag") != null) {
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("guide_voip_fragment_tag")).commitNowAllowingStateLoss();
        }
        VoipGuideDialogFragment f = VoipGuideDialogFragment.newInstance();
        fragmentManager.beginTransaction().add(f, "guide_voip_fragment_tag").commitNowAllowingStateLoss();
        CommonInfoSharedPref.getPrefs().setShowVoipGuide(true);
        return true;
    }

    /**
     * Hides the action buttons while the popup is open. The close callback records the display
     * time for the banner if it is still valid, clears eventPopupShowing and shows the buttons
     * again.
     */
    private boolean showEventPopup(BannerModel bannerModel) {
        eventPopupDialog = new EventPopupDialog(context, bannerModel, () -> {
            if (bannerModel.isValid()) {
                // The display time is stored in whole seconds: current milliseconds divided by
                // 1000 and cast to int.
                BannerBO.updateDisplayState(DataReadWorkerHandler.getRealm(), bannerModel.getBannerSeq(), (int) (System.currentTimeMillis() / 1000), true);
            }
            eventPopupShowing.set(false);
            eventPopupListener.showActionButtons();
        });
        eventPopupDialog.show();
        eventPopupListener.hideActionButtons();
        return true;
    }

    /**
     * Records the show time and increments the show count at display time rather than on a button
     * press. loadPopupInfo uses both values, and a count of 2 or more doubles its wait. Confirm
     * opens the system app-details settings page for this package.
     */
    final boolean showDefaultDialog() {
        CommonInfoSharedPref.getPrefs().setShowPushOnSuggestPopupTime(System.currentTimeMillis());
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(context, true);
        builder.setTitleRes(R.string.notallow_push_title_01)
                .setMessageRes(R.string.notallow_push_text_01)
                .setCancelButton(R.string.common_cancel, v -> {
                    defaultDialog = null;
                })
                .setConfirmButton(R.string.confirm_button_3cf, v -> {
                    defaultDialog = null;
                    Intent i = new Intent();
                    i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    i.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(i);
                });
        CommonInfoSharedPref.getPrefs().incrementShowCountForPushOnSuggestPopup();

        defaultDialog = builder.create();
        defaultDialog.show();
        return true;
    }

    /**
     * Marks the added-me dialog as shown in MyInfoSharedPref before displaying it. Confirm opens
     * add-friends with the CAMERA source; both buttons drop the field.
     */
    private boolean showTopImageDialog(String message) {
        SnowTopImageDialog.Builder builder = new SnowTopImageDialog.Builder(context, true);
        builder
                .setIcon(R.drawable.popup_addedme_illust)
                .setTitle(message)
                .setConfirmButton(R.string.confirm_button_3cf, v -> {
                    AddFriendsActivity.start(context, RequestFrom.CAMERA);
                    topImageDialog = null;
                })
                .setCancelButton(R.string.common_cancel, v -> {
                    topImageDialog = null;
                });
        MyInfoSharedPref.getPrefs().setShowAddedMeFriendDialog(true);

        topImageDialog = builder.build();
        topImageDialog.show();
        return true;
    }

    /**
     * Holds the picked receivers and the entry point that decides navigation after capture.
     * Whether an instance is present is the shutter-ready state.
     */
    private class TargetReceiver {
        List<FriendPickInfoModel> infoList;
        LandingEntryPoint landingEntryPoint;
    }
}
