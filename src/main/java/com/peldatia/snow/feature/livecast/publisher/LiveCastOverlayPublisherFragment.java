/*
 * Drives the broadcaster's overlay during a live cast. Once live cast data arrives, it starts a
 * once-per-second elapsed-time display measured in server time. It maps the reported bitrate to a
 * connection-quality icon and opens a per-user chat menu for pinning, unpinning, profiles, manager
 * rights and blocking. It forwards close, more, sticker and capture taps to an optional
 * OnPublisherClickListener. The timer subscription and start time are shared between
 * handleLiveCast and onDestroy, which must stop the timer. The profile and menu dialog fields let
 * later taps see what is already on screen.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.OnClick;
import butterknife.OnLongClick;

import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.business.ServerTimeBO;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.livecast.common.LiveCastPrivilegeViewModel;
import com.peldatia.snow.feature.livecast.common.NumberFormatTranslation;
import com.peldatia.snow.feature.livecast.common.SnowMenuListDialog;
import com.peldatia.snow.feature.livecast.constants.LiveCastOpenType;
import com.peldatia.snow.feature.livecast.constants.LiveCastStreamQuality;
import com.peldatia.snow.feature.livecast.dialog.profile.DialogUserProfile;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.model.LiveNoticeLog;
import com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment;
import com.peldatia.snow.feature.livecast.overlay.LiveCastChatModelChat;
import com.peldatia.snow.feature.livecast.overlay.LiveCastChatViewHolderAddFriend;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.UserPrivilege;
import me.snow.chat.struct.chatlog.ChatLogType;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class LiveCastOverlayPublisherFragment extends BaseLiveCastOverlayFragment {



    /**
     * Log tag used by every NLog call in this class.
     */
    static final String TAG = LiveCastOverlayPublisherFragment.class.getSimpleName();

    /**
     * Kept so that opening a new chat menu can first dismiss the previous one, leaving at most one
     * visible.
     */
    private Dialog menuDialog;
    /**
     * May be null; every click handler checks it before forwarding, so taps before a listener is
     * set are silently dropped.
     */
    OnPublisherClickListener publisherClickListener;

    /**
     * Holds the last profile dialog opened; onChatClick reads it to ignore chat taps while that
     * dialog is visible or showing.
     */
    DialogUserProfile userProfileDialog;

    /**
     * Starts as an already-unsubscribed subscription, so the first handleLiveCast call passes the
     * isUnsubscribed check and onDestroy needs no null case.
     */
    private Subscription timerSubscription = Subscriptions.unsubscribed();
    /**
     * Start datetime of the live cast in milliseconds, taken from the first handled LiveCast; zero
     * means none has been handled yet.
     */
    long startTime;

    /**
     * Called for every LiveCast emitted by observeLiveData, but returns early after a nonzero
     * start time is stored, so only one timer is ever built.
     */
    private void handleLiveCast(final LiveCast liveCast) {
        if (startTime != 0) {
            // already checked and started
            return;
        }

        startTime = liveCast.getStartDatetime();
        // If the start datetime was zero, later emissions reach this point again; this check keeps
        // a still-running timer from being replaced.
        if (timerSubscription == null || timerSubscription.isUnsubscribed()) {
            // Emits immediately and then every 1000 ms on the executor's scheduler, formats off
            // the main thread, then switches to the main thread; the filter drops ticks while
            // txtTimer is unbound.
            timerSubscription = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, Schedulers.from(executor))
                    .map(operator -> {
                        // elapsed time is measured against server time
                        long currentTime = ServerTimeBO.toServerTime(System.currentTimeMillis());

                        // Whole seconds elapsed, converted to h:m:s. For example, 3725 s gives
                        // hour 3725/60/60 = 1, min 3725%3600/60 = 2 and second 3725%60 = 5, so the
                        // display reads "01:02:05". Hours are not wrapped at 24.
                        long duration = (currentTime - startTime) / 1000;
                        int hour = (int) (duration / 60 / 60);
                        int min = (int) (duration % 3600 / 60);
                        int second = (int) (duration % 60);

                        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, second);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(operator -> txtTimer != null)
                    .subscribe(operator -> {
                        txtTimer.setText(operator);
                    }, Throwable::printStackTrace);
        }

    }

    /**
     * Thresholds are tested in order and the first match wins: at or above the normal-quality
     * bitrate the icon is hidden, at or above the low-quality bitrate the poor-connection icon
     * shows, and below that the jamming icon shows.
     */
    public void updateStreamQuality(int bitrate) {
        if (bitrate >= LiveCastStreamQuality.NORMAL_QUALITY.getMaxBitrate()) {
            mImgLiveCastStreamQuality.setVisibility(View.GONE);
        } else if (bitrate >= LiveCastStreamQuality.LOW_QUALITY.getMaxBitrate()) {
            mImgLiveCastStreamQuality.setBackgroundResource(R.drawable.snow_talk_ic_r_poor_connection);
            mImgLiveCastStreamQuality.setVisibility(View.VISIBLE);
        } else {
            mImgLiveCastStreamQuality.setBackgroundResource(R.drawable.live_stream_jamming);
            mImgLiveCastStreamQuality.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the menu in a fixed order: pin or unpin, then profile, then manager and block
     * entries. withDeleteText is true only on the pinned-notice path, which swaps pin for unpin.
     */
    private void showChatMenu(ChatPublic chat, long lid, long uid, String userName, boolean withDeleteText) {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }

        // Privilege is looked up for the tapped user, not for the broadcaster, and decides which
        // management entries appear.
        UserPrivilege privilege = privilegeViewModel.getPrivilege(uid);
        boolean isCreator = privilege.isCreator();
        boolean isManager = privilege.isManager();
        boolean isNormal = privilege.isNormal();

        SnowMenuListDialog.DialogBuilder builder = new SnowMenuListDialog.DialogBuilder(getActivity());
        builder.setTitle(userName);

        if (!withDeleteText) {
            builder.addMenuText(getString(R.string.liv_sticky_list_popup_set_sticky_notice, userName), v -> {
                pinChat(getLiveCastSeq(), lid);
            });
        } else {
            builder.addMenuResId(R.string.snow_livelist_tab_notice_unset, v -> {
                unpinChat(getLiveCastSeq(), lid);
            });
        }

        builder.addMenuResId(R.string.snow__user_profile_more_profile, v -> {
            showUserProfileDialog(lid, uid, userName);
        });

        // A creator target gets no manager or block entries. A manager target gets only the revoke
        // entry, because blocking is offered only when the privilege is normal.
        if (!isCreator) {
            if (!isManager) {
                builder.addMenuResId(R.string.snow__user_profile_chat_manage_admin, v -> {
                    addManager(uid, userName);
                });
            } else {
                builder.addMenuResId(R.string.snow__user_profile_chat_manage_leave, v -> {
                    removeManager(uid, userName);
                });
            }

            if (isNormal) {
                builder.addMenuResId(R.string.snow__user_profile_more_block, v -> {
                    kickUser(getLiveCastSeq(), lid, uid, userName);
                });
            }
        }

        menuDialog = builder.build();
        menuDialog.setCancelable(true);
        menuDialog.show();
    }

    /**
     * The dialog flag is true when the pinned notice currently shown has the same log id as lid,
     * and false when no notice is shown.
     */
    final void showUserProfileDialog(long lid, final long uid, String userName) {
        boolean equalUid = (getPinnedChatViewHolder().getCurrentNotice() != null && getPinnedChatViewHolder().getCurrentNotice().getLid() == lid);

        userProfileDialog = DialogUserProfile.newInstance(getLiveCastSeq(), getCid(), lid, uid, userName, equalUid, this);
        userProfileDialog.show(getFragmentManager(), DialogUserProfile.class.getSimpleName());
    }

    /**
     * Every response is logged in doOnNext. Only code 0 passes the filter, and success only logs
     * again without touching the UI. Failures are printed.
     */
    public void pinChat(long liveCastSeq, long logNo) {
        LiveCastBO.pinChat(liveCastSeq, logNo).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer()
                .doOnNext(response -> {
                    NLog.debugFormat(TAG, "pinChat() - %s", response);
                })
                .filter(response -> response.getCode() == 0)
                .subscribe(response -> {
                    NLog.debugFormat(TAG, "pinChat() - %s", response);
                }, Throwable::printStackTrace);
    }

    /**
     * On code 0 the pinned notice view is hidden. The bottom spacer is then shown only while the
     * keyboard is closed, and removed while it is open.
     */
    public void unpinChat(long liveCastSeq, long logNo) {
        LiveCastBO.unpinChat(liveCastSeq, logNo).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer()
                .doOnNext(response -> {
                    NLog.debugFormat(TAG, "unpinChat() - %s", response);
                })
                .filter(response -> response.getCode() == 0)
                .subscribe(response -> {
                    // Runs on the main thread because of observeOn, which is required for these
                    // view changes.
                    getPinnedChatViewHolder().hide();

                    if (keyboardVisible) {
                        mSpaceOperatorBottom.setVisibility(View.GONE);
                    } else {
                        mSpaceOperatorBottom.setVisibility(View.VISIBLE);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * The completion message is shown before the block request is sent, and request errors are
     * only printed, so the message appears even if the block fails.
     */
    protected void kickUser(long liveCastSeq, long logNo, long userSeq, String userName) {
        ErrorWindowCompat.show(String.format(getString(R.string.snow__livetalk_block_user_complete), userName));

        privilegeViewModel.blockChat(liveCastSeq, userSeq, logNo, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), Throwable::printStackTrace);
    }

    /**
     * The success toast is raised from the manager-add event observed in observeLiveData, not
     * here; this method only sends the request and logs errors.
     */
    public void addManager(long uid, String userName) {
        privilegeViewModel.addManager(getLiveCastSeq(), uid, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), throwable -> {
                    NLog.errorFormat(TAG, "addManager() - %s", throwable.toString());
                });
    }

    /**
     * Like addManager, the revoke toast comes from the manager-remove event subscription in
     * observeLiveData.
     */
    public void removeManager(long uid, String userName) {
        privilegeViewModel.removeManager(getLiveCastSeq(), uid, userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), throwable -> {
                    NLog.errorFormat(TAG, "removeManager() - %s", throwable.toString());
                });
    }



    @Override
    public void onDialogShown(DialogUserProfile fragment) {
        super.onDialogShown(fragment);

        // The sticker button fades out while a profile dialog is up; onDialogDismissed fades it
        // back in.
        mBtnSticker.setVisibility(View.INVISIBLE);
        mBtnSticker.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
    }

    public void setPublisherClickListener(OnPublisherClickListener listener) {
        this.publisherClickListener = listener;
    }

    @Override
    protected void showNoticeLog(ChatPublic chatPublic, LiveNoticeLog log) {
        // Notices open the same chat menu in unpin mode, using the notice's log id, user id and
        // name.
        showChatMenu(chatPublic, log.getLid(), log.getUid(), log.getName(), true);
    }

    @Override
    protected boolean onNoticeLongClicked(ChatPublic chatPublic, LiveNoticeLog log) {
        // A long click on the pinned notice sends an unpin request for that log and always reports
        // it as handled.
        unpinChat(getLiveCastSeq(), log.getLid());
        return true;
    }

    @Override
    public long getAnimationDuration() {
        // Fixed at 3000 ms for this overlay.
        return 3000L;
    }

    @Override
    protected void loadInitialChatLogs() {
        // The stored create response picks the greeting: ONLY_ME gets its own text, while any
        // other type or a missing response gets the generic initial message.
        final LiveCastCreateResponse response = LiveCastSharedPref.getPrefs().getCreatedResponse();
        if (response != null) {
            if (LiveCastOpenType.find(response.getLiveCastOpenType()) == LiveCastOpenType.ONLY_ME) {
                getChatAdapter().addSystemMessageFromResource(R.string.snow__livetalk_greeting_text_only_me);
            } else {
                getChatAdapter().addSystemMessageFromResource(R.string.snow__livetalk_chat_initial);
            }
        } else {
            getChatAdapter().addSystemMessageFromResource(R.string.snow__livetalk_chat_initial);
        }
    }

    @Override
    protected void observeLiveData() {
        super.observeLiveData();

        // Each LiveCast value drives handleLiveCast. Errors are only logged at debug level, so a
        // failure stops the timer from starting without any visible message.
        LiveDataUtils.liveDataToObservable(this, liveCastInfo.getLiveCastData())
                .onBackpressureBuffer()
                .subscribe(event -> handleLiveCast(event), throwable -> {
                    NLog.debug(TAG, throwable.getMessage(), throwable);
                });

        LiveDataUtils.eventToObservable(this, privilegeViewModel.getManagerAddEvent())
                .subscribe(userInfo -> {
                    final LiveCastPrivilegeViewModel.LiveCastUserInfo info = userInfo;
                    // The toast text is filled with the user name carried by the event, so the
                    // message names the user whose admin rights were granted.
                    ErrorWindowCompat.show(String.format(getString(R.string.snow__user_profile_chat_toast_admin_granted), info.getUserName()));
                });

        LiveDataUtils.eventToObservable(this, privilegeViewModel.getManagerRemoveEvent())
                .subscribe(userInfo -> {
                    final LiveCastPrivilegeViewModel.LiveCastUserInfo info = userInfo;
                    ErrorWindowCompat.show(String.format(getString(R.string.snow__user_profile_chat_toast_admin_revoked), info.getUserName()));
                });
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Defaults to PUBLIC when no create response is held yet, so the local-profile branch
        // below runs only for a confirmed ONLY_ME cast.
        LiveCastOpenType openType = LiveCastOpenType.PUBLIC;
        if (liveCastInfo.getCreateResponseData().getValue() != null) {
            openType = LiveCastOpenType.find(liveCastInfo.getCreateResponseData().getValue().getLiveCastOpenType());
        }

        if (openType == LiveCastOpenType.ONLY_ME) {
            // For ONLY_ME the header is filled from local preferences: the stored user id is
            // passed to the image options, the profile path and stored name fill the thumbnail and
            // title, and the like and participant counts are set to zero.
            String myProfilePath = MyInfoSharedPref.getPrefs().getUserId();
            String profilePath = SettingsSharePref.getPrefs().getProfilePath();
            String binId = SettingsSharePref.getPrefs().getName();

            ImageLoader.getInstance().displayImage(profilePath, mImgPublisherThumbnail, ImageLoaderOptionHelper.getVerySmallOptions(myProfilePath));
            mTxtPublisherName.setText(binId);
            mTxtLikeCount.setText(NumberFormatTranslation.formatLocalizedAlways(0L));
            mTxtParticipantCount.setText(NumberFormatTranslation.formatLocalized(0L, 1000000L));
        }
        // The live badge is hidden for every open type.
        mImgLive.setVisibility(View.GONE);

    }

    public void setStickerActive(boolean active) {
        // Guards against calls made before the views are bound or after they are released.
        if (mBtnSticker != null) {
            mBtnSticker.setImageResource(active
                    ? R.drawable.snow_talk_ic_r_sticker_on
                    : R.drawable.snow_talk_ic_r_sticker);
        }
    }


    @OnClick(R.id.btn_close)
    public void onCLickClose() {
        if (publisherClickListener != null) {
            publisherClickListener.onCloseClicked();
        }
    }

    @OnClick(R.id.btn_more)
    public void onClickMore() {
        if (publisherClickListener != null) {
            publisherClickListener.onMoreClicked();
        }
    }

    @OnClick(R.id.btn_livecapture)
    public void onClickLiveCapture() {
        final FragmentActivity activity = getActivity();
        // Storage permission is requested with request code 2; the listener callbacks run on the
        // UI thread.
        PermissionHelper.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2, null, new PermissionListenerOnUiThread() {
            @Override
            public void onGranted(Object requestData, int requestCode) {
                // getAndSet(true) lets only the tap that flips the flag from false to true notify
                // the listener, so repeated taps while an update is in progress do nothing.
                if (!liveCastInfo.getUpdating().getAndSet(true)) {
                    if (publisherClickListener != null) {
                        publisherClickListener.onLiveCaptureStarted();
                    }
                }
            }

            @Override
            public void onDenied(Object requestData, int requestCode) {
                // On denial, the dialog's confirm button opens this app's details page in system
                // settings, where the permission can be granted manually.
                SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(activity, true);
                builder.setTitleRes(R.string.snow__permission_rationale_description)
                        .setCancelButton(R.string.snow__common_string_cancel, null)
                        .setConfirmButton(R.string.snow__common_string_confirm, v -> {
                            Intent i = new Intent();

                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(i);
                        });

                SnowDefaultDialog dialog = builder.create();
                dialog.show();
            }
        } );
    }

    @OnClick(R.id.btn_like)
    public void onClickLike() {
    }

    @OnClick(R.id.btn_sticker)
    public void onClickSticker() {
        if (publisherClickListener != null) {
            publisherClickListener.onStickerClicked();
        }
    }

    @OnLongClick(R.id.btn_sticker)
    public boolean onLongClickSticker() {
        if (publisherClickListener != null) {
            publisherClickListener.onStickerLongClicked();
        }
        // Returning true consumes the long press, so the plain click handler does not also fire.
        return true;
    }

    @Override
    public void onClickPublisher() {
        // Opens the broadcaster's own profile with lid -1 and the pinned flag false, using the
        // user seq and name stored in preferences.
        userProfileDialog = DialogUserProfile.newInstance(getLiveCastSeq(), getCid(), -1, MyInfoSharedPref.getPrefs().getUserSeq(), SettingsSharePref.getPrefs().getName(), false, this);
        userProfileDialog.show(getFragmentManager(), DialogUserProfile.class.getSimpleName());
    }

    @Override
    public void onDialogDismissed(DialogUserProfile fragment) {
        super.onDialogDismissed(fragment);

        mBtnSticker.setVisibility(View.VISIBLE);
        mBtnSticker.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }

    @Override
    public void onCardClick(LiveCastChatViewHolderAddFriend holder) {

    }

    @Override
    public void onChatClick(final LiveCastChatModelChat modelChat) {
        // While the keyboard is open, a chat tap only closes it and does nothing else.
        if (keyboardVisible) {
            KeyboardUtil.hideKeyboard(mEditChat);
            return;
        }

        if (userProfileDialog != null && (userProfileDialog.isVisible() || userProfileDialog.isShowingDialog())) {
            return;
        }

        final SnowChatLog log = modelChat.getLog();
        // Only text logs react. A negative log id hands the model to sendChatModel; any other id
        // opens the chat menu in pin mode.
        if (log != null && log.getLogType() == ChatLogType.TEXT) {
            if (log.getLogId() < 0) {
                sendChatModel(modelChat);
            } else {
                showChatMenu(null, log.getLogId(), log.getUserSeq(), log.getUserName(), false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the per-second timer so it no longer ticks on the executor after the fragment is
        // destroyed.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * Implemented by the host to receive overlay button events. onLiveCaptureStarted fires only
     * after storage permission is granted and the updating flag has been claimed.
     */
    public interface OnPublisherClickListener {
        void onCloseClicked();
        void onMoreClicked();
        void onStickerClicked();
        void onStickerLongClicked();
        void onLiveCaptureStarted();
    }
}
