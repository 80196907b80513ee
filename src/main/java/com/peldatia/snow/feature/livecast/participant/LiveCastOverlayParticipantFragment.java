/*
 * Viewer-side overlay for a live cast, drawn over the stream. It handles likes with a GL particle
 * layer, chat and profile taps, reporting, sharing, friend adding, screen capture and radio mode.
 * Live cast data and user-management events come in through observeLiveData. A status other than
 * ON_AIR closes open dialogs, and friend events switch the publisher's add-friend icon and add
 * feed lines to the chat. Dialog fields are shared so that dismissDialogs can close them, and two
 * atomic flags limit certain chat feed entries to one per fragment instance. setupViews must run
 * before any like is drawn, because it creates the GL view that addLikeAnimation and getLikeBitmap
 * use.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareFactory;
import com.peldatia.nb.common.component.share.common.SendIntentChooserShare;
import com.peldatia.nb.common.component.view.gl.GLTextureView;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.KeyboardUtil;
import com.peldatia.nb.common.util.MLog;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.livecast.common.LiveCastUserManagementViewModel;
import com.peldatia.snow.feature.livecast.common.NumberFormatTranslation;
import com.peldatia.snow.feature.livecast.common.SnowMenuListDialog;
import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.feature.livecast.dialog.profile.DialogUserProfile;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.model.LiveNoticeLog;
import com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment;
import com.peldatia.snow.feature.livecast.overlay.LiveCastChatModelChat;
import com.peldatia.snow.feature.livecast.overlay.LiveCastChatViewHolderAddFriend;
import com.peldatia.snow.feature.settings.livecast.LiveCastStreamQualityActivity;
import com.peldatia.snow.network.api.LiveCastApiHelper;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.network.push.NotificationSender;
import com.peldatia.snow.network.push.NotificationType;
import com.peldatia.snow.object.event.ConnectionChangeEvent;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.snowcorp.snow.db.SnowDbManager;
import com.snowcorp.snow.db.dao.LiveCastReportChatDao;
import com.snowcorp.snow.livecast.LikeGLTextureViewRenderer;
import com.snowcorp.snow.livecast.component.ILikeAnimationListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.chat.struct.chatlog.FeedType;
import me.snow.json.element.Obj;

import org.apache.commons.lang3.tuple.Triple;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;

/**
 * Implements ILikeAnimationListener so that likes reported through startLike go into the same GL
 * renderer as the like button; onCreate registers this fragment as that listener.
 */
public class LiveCastOverlayParticipantFragment extends BaseLiveCastOverlayFragment implements
        ILikeAnimationListener {

    /**
     * Callbacks to the host: onHide after the play state is toggled from the more menu, onClose
     * from the close button, onCapture after storage permission is granted. With no listener set,
     * these actions do nothing.
     */
    public interface EventListener {
        public void onHide();

        public void onClose();

        public void onCapture();

    }

    static final String TAG = LiveCastOverlayParticipantFragment.class.getSimpleName();

    /**
     * Message code sent to likeHandler once per like tap.
     */
    private static final int WHAT_UPDATE_LIKE_COUNT = 1;
    /**
     * Holds whichever of the report confirmation or the more menu was shown last; each show
     * overwrites it, so dismissDialogs can close only the latest one.
     */
    private Dialog defaultDialog;
    private DialogUserProfile userProfileDialog;
    /**
     * User ids read from the report-chat table for this cid; the list is replaced on every
     * database emission and passed to the chat adapter's excludeUsers.
     */
    ArrayList<Long> uids = new ArrayList<>();
    private GLTextureView likeTextureView;
    private LikeGLTextureViewRenderer likeRenderer;
    private Dialog menuDialog;
    private LiveCastUserManagementViewModel userManagementViewModel;
    private Subscription friendAddSubscription;
    /**
     * Set by the first handleFriendAdded call so the "added friend" feed line is inserted only
     * once per fragment instance.
     */
    private AtomicBoolean friendAddRequested = new AtomicBoolean(false);
    /**
     * Set by the first like tap so the "first like" feed line is inserted only once per fragment
     * instance.
     */
    private AtomicBoolean firstLikeSent = new AtomicBoolean(false);

    EventListener eventListener;
    LiveCastRadioModeViewHolder radioModeViewHolder;
    /**
     * Created eagerly here and re-created wherever it is found null; onCreate gives it the live
     * cast seq.
     */
    private LikeHandler likeHandler = new LikeHandler();

    /**
     * Sends a report for the current live cast with the position chosen in the report menu. It
     * returns without a request if the live cast data has not arrived yet. Success shows a toast;
     * failures are only logged.
     */
    private void reportLiveCast(int index) {
        LiveCast liveCast = liveCastInfo.getLiveCastData().getValue();
        if (liveCast == null) {
            return;
        }

        LiveCastBO.reportLiveCast(getLiveCastSeq(), liveCast.getPublisherId(), index)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedInfo -> {
                    ErrorWindowCompat.show(R.string.toast_report_success);

                }, throwable -> {
                    NLog.debug(TAG, "reportLiveCast() - error: " + throwable.getLocalizedMessage());
                });
    }

    /**
     * Runs for every emission of the live cast LiveData. Any status other than ON_AIR closes every
     * open dialog, and this repeats on each later emission; that is harmless because
     * dismissDialogs checks visibility first.
     */
    private void handleLiveCast(LiveCast liveCast) {
        NLog.debug(TAG, "onPollLiveCast()");
        NLog.debug(TAG, "LiveCastStatus: " + liveCast.getLiveCastStatus());

        if (likeHandler == null) {
            likeHandler = new LikeHandler();
        }

        LiveCastStatus liveCastStatus = LiveCastStatus.find(liveCast.getLiveCastStatus());
        if (liveCastStatus != LiveCastStatus.ON_AIR) {
            NLog.debugFormat(TAG, "LiveCast ENDED: %s", liveCastStatus.name());
            dismissDialogs();
        }
    }

    /**
     * Maps the push type id to a NotificationType and hands it to NotificationSender;
     * showMessagePush calls it only for pushes that refer to this live cast.
     */
    private void handlePushEvent(final PushEvent pushEvent) {
        final NotificationType notificationType = NotificationType.find(pushEvent.getPushType().getId());
        NotificationSender.getInstance().send(notificationType);
    }

    /**
     * Builds the report confirmation with the chosen reason's text as the message. Confirming
     * calls reportLiveCast with that index, and cancelling only closes the dialog. It is stored in
     * defaultDialog so that dismissDialogs can close it.
     */
    private void showConfirmDialog(String message, final int index) {
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), false);
        defaultDialog = builder.setTitleRes(R.string.btn_report_chat).setMessage(message).setConfirmButton(
                R.string.btn_report, view -> reportLiveCast(index)
        ).setCancelButton(R.string.btn_cancel, null).create();
        defaultDialog.setCancelable(true);
        defaultDialog.show();
    }

    /**
     * Queues one like at the given host position and view, then asks the texture view to render a
     * frame so the new like appears. initLikeAnimation must have run first, or both fields are
     * null.
     */
    private void addLikeAnimation(int x, int y, View view) {
        likeRenderer.addLike(x, y, view);
        likeTextureView.requestRender();
    }

    /**
     * The profile dialog is a fragment, so it is checked with isAdded and isVisible; the other two
     * are plain dialogs checked with isShowing. The null checks cover dialogs that were never
     * opened.
     */
    private void dismissDialogs() {
        if (userProfileDialog != null && userProfileDialog.isAdded() && userProfileDialog.isVisible()) {
            userProfileDialog.dismiss();
        }

        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }

        if (defaultDialog != null && defaultDialog.isShowing()) {
            defaultDialog.dismiss();
        }
    }

    /**
     * Builds a share text from the publisher name and id and opens the system chooser. The live
     * cast LiveData must already hold a value, because getValue() is dereferenced without a check.
     */
    final void shareLiveCast() {
        String shareMessage = getContext().getString(R.string.common_chat_share_message, liveCastInfo.getPublisherName());
        String textFormat = SnsShare.buildShareText(shareMessage, liveCastInfo.getLiveCastData().getValue().getPublisherId());
        SnsShareFactory.getShare(SnsShare.SnsAppType.SEND_INTENT_CHOOSER).shareText(getActivity(), null, textFormat, SendIntentChooserShare.AddType.ALL);
    }

    private boolean isReportMenuShowing() {
        return menuDialog != null && menuDialog.isShowing();
    }

    /**
     * Closes any open report menu before building a new one, so only one exists at a time;
     * onConfigurationChanged also calls this to rebuild the menu at the new width.
     */
    final void showReportMenu() {
        if (isReportMenuShowing()) {
            menuDialog.dismiss();
        }

        final SnowMenuListDialog.DialogBuilder builder = new SnowMenuListDialog.DialogBuilder(getActivity());
        builder.setStyleResId(R.style.MenuDialogTheme).setTitleResId(R.string.menu_select_bad_chat);

        // 265dp in portrait and 380dp in landscape, converted to pixels and truncated to int
        // below.
        final float width = ScreenUtil.isPortrait(getResources().getConfiguration()) ? ScreenUtil.dipToPixels(265.0f) : ScreenUtil.dipToPixels(380.0f);

        // Seven reasons are added in a fixed order. A click passes the item's text as the
        // confirmation message and its position as the report index.
        menuDialog = builder
                .setWidth((int) width)
                .addMenuResId(R.string.live_cast_report_spam)
                .addMenuResId(R.string.live_cast_report_laughing)
                .addMenuResId(R.string.live_cast_report_swearword)
                .addMenuResId(R.string.live_cast_report_contangious)
                .addMenuResId(R.string.live_cast_report_suggestive)
                .addMenuResId(R.string.live_cast_report_copyright)
                .addMenuResId(R.string.live_cast_report_other)
                .setMenuItemClickListener((menu, menuIndex) -> showConfirmDialog(getString(menu.getTextResId()), menuIndex))
                .setCancelVisible(false)
                .setCancelable(true)
                .build();

        menuDialog.setCancelable(true);
        menuDialog.show();
    }

    /**
     * Runs on each friend-add event. It refreshes the chat list, removes the add-friend icon next
     * to the publisher name, inserts the "added friend" feed line the first time only, and on
     * every call requests the add-friend notification, showing a toast if the request succeeds.
     */
    final void handleFriendAdded() {
        // notify view to update friend state
        if (getChatAdapter() != null) {
            getChatAdapter().notifyDataSetChanged();
        }

        // remove add friend icon
        if (mTxtPublisherName != null) {
            mTxtPublisherName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        NLog.debugFormat(TAG, "onAddFriend(%s, %s)", liveCastInfo.getPublisherId(), liveCastInfo.getPublisherName());

        // getAndSet returns the old value, so only the first call sees false and builds the feed
        // line.
        if (!friendAddRequested.getAndSet(true)) {
            Obj extData = new Obj();
            extData.put("ft", FeedType.LIVE_ADDED_FRIEND);

            SnowChatLog chatLog = new SnowChatLog();
            chatLog.setType(ChatLogType.FEED);
            chatLog.setCid(getCid());
            chatLog.setUserSeq(MyInfoSharedPref.getPrefs().getUserSeq());
            // The local log id is the negated clock reading; for example, a clock reading of 5000
            // ms gives lid -5000.
            chatLog.setLid(-System.currentTimeMillis());
            chatLog.setName(SettingsSharePref.getPrefs().getName());
            chatLog.setExtData(extData);

            final LiveCastChatModelChat feed = new LiveCastChatModelChat(chatLog, privilegeViewModel.getPrivilege());

            feed.setPublisherName(liveCastInfo.getPublisherName());
            feed.setFeedType(FeedType.LIVE_ADDED_FRIEND);

            // Observable.just emits synchronously, so makeMessage runs on the calling thread; only
            // the adapter insert and refresh move to the main thread.
            Observable
                    .just(feed)
                    .doOnNext(chatLiveCastModelChat -> chatLiveCastModelChat.makeMessage())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(chatLiveCastModelChat -> {
                                getChatAdapter().addChat(chatLiveCastModelChat, chatLayoutManager.getAutoScroll());
                                getChatAdapter().notifyDataSetChanged();
                            },
                            throwable -> {
                                NLog.errorFormat(TAG, "onAddedFriend() - %s", throwable.getLocalizedMessage());
                            });
        }

        // Sent on every call, unlike the one-time feed line above.
        LiveCastApiHelper.addFriendNotification(getLiveCastSeq())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            NLog.debugFormat(TAG, "addFriendNotification %d, %s, %s", getLiveCastSeq(), liveCastInfo.getPublisherId(), liveCastInfo.getPublisherName());

                            ErrorWindowCompat.show(String.format(getString(R.string.toast_live_feed_like_added_friend), liveCastInfo.getPublisherName()));
                        },
                        throwable -> {
                            NLog.errorFormat(TAG, "addFriendNotification %d, %s, %s", getLiveCastSeq(), liveCastInfo.getPublisherId(), liveCastInfo.getPublisherName());
                            throwable.printStackTrace();
                        });
    }

    /**
     * Creates a transparent GL texture view filling mLayoutLikeAnimation, so the stream stays
     * visible under the like particles. It is called from setupViews.
     */
    private void initLikeAnimation() {
        likeTextureView = new GLTextureView(getContext());
        likeRenderer = new LikeGLTextureViewRenderer(likeTextureView);
        likeTextureView.setRenderer(likeRenderer);
        likeTextureView.setOpaque(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutLikeAnimation.addView(likeTextureView, params);
    }

    @Override
    public void startLike(int hostX, int hostY, View hostView) {
        addLikeAnimation(hostX, hostY, hostView);
    }

    @Override
    protected void sendChatModel(LiveCastChatModelChat chatModel) {
        if (chatModel.getPrivilege().isBlocked()) {
            mEditChat.setText("");
            ErrorWindowCompat.show(R.string.live_cast_alert_blocked);
            KeyboardUtil.hideKeyboard(mEditChat);

            return;
        }

        super.sendChatModel(chatModel);
    }

    @Override
    public void onCardClick(LiveCastChatViewHolderAddFriend cardAdd) {
        if (friendAddSubscription == null || friendAddSubscription.isUnsubscribed()) {
            if (!FriendBO.isFriend(liveCastInfo.getPublisherId())) {
                // add the publisher as a friend from the friend card
                friendAddSubscription = userManagementViewModel.addFriend(liveCastInfo.getPublisherId(), liveCastInfo.getPublisherName())
                        .subscribe(
                                Actions.empty(), throwable -> {
                                    NLog.error(TAG, "addFriend() - " + throwable.getLocalizedMessage());
                                });
            }
        }
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void showNoticeLog(ChatPublic item, LiveNoticeLog log) {
        userProfileDialog = DialogUserProfile.newInstance(getLiveCastSeq(), getCid(), log.getLid(), log.getUid(), log.getName(), true, this);
        userProfileDialog.show(getFragmentManager(), DialogUserProfile.class.getSimpleName());
    }

    /**
     * A long click on the pinned notice is not handled in this fragment.
     */
    @Override
    protected boolean onNoticeLongClicked(ChatPublic chatPublic, LiveNoticeLog notice) {
        return false;
    }

    @Override
    public long getAnimationDuration() {
        return 5000;
    }

    @Override
    public void onKeyboardStateChanged(boolean keyboardVisible, int height) {
        super.onKeyboardStateChanged(keyboardVisible, height);
        if (liveCastInfo.isPlaying() && radioModeViewHolder != null) {
            radioModeViewHolder.setContentHidden(keyboardVisible);
        }
    }

    @Override
    public void onStartChanged(boolean started, boolean visible) {
        super.onStartChanged(started, visible);
        boolean isFriend = FriendBO.isFriend(liveCastInfo.getPublisherId());
        mTxtPublisherName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.8f);
        mTxtPublisherName.setCompoundDrawablesWithIntrinsicBounds(0, 0, isFriend ? 0 : R.drawable.btn_livecast_addfriend,
                0);
        if (getChatAdapter() != null) getChatAdapter().notifyDataSetChanged();
    }

    /**
     * Passes both the keyboardVisible argument and the inherited keyboardVisible field to the
     * holder. The dim view follows the show flag even when no holder exists.
     */
    public void updateRadioMode(boolean show,
                                boolean updateImage,
                                String imagePath,
                                boolean keyboardVisible) {
        if (radioModeViewHolder != null) {
            radioModeViewHolder.bindRadioState(
                    show, updateImage, imagePath,
                    keyboardVisible,
                    liveCastInfo.isPlaying(),
                    this.keyboardVisible
            );
        }
        mDimmedView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onChatClick(LiveCastChatModelChat item) {
        if(keyboardVisible){
            KeyboardUtil.hideKeyboard(mEditChat);

        }else {
            if (item.getLog().getType() != ChatLogType.TEXT || (userProfileDialog != null && userProfileDialog.isVisible())) {
                // prevent touch event when now visible
                return;
            }

            if (item.getPrivilege().isCreator()) {
                userProfileDialog = DialogUserProfile.newInstance(getLiveCastSeq(), item.getLog().getCid(), item.getLog().getLid(), item.getLog().getUid(), item.getLog().getName(), false, this);
                userProfileDialog.show(getFragmentManager(), DialogUserProfile.class.getSimpleName());
            } else {
                userProfileDialog = DialogUserProfile.newInstance(getLiveCastSeq(), item.getLog().getCid(), item.getLog().getLid(), item.getLog().getUid(), item.getLog().getName(), false, this);
                userProfileDialog.show(getFragmentManager(), DialogUserProfile.class.getSimpleName());
            }

        }
    }

    @Override
    protected void observeLiveData() {
        super.observeLiveData();

        // LiveCast Data
        LiveDataUtils.liveDataToObservable(this, liveCastInfo.getLiveCastData())
                .onBackpressureBuffer().subscribe(o -> {
            handleLiveCast(o);
                }, throwable -> NLog.debugFormat(TAG, throwable.getMessage(), throwable)
        );

        // Cancel Friend
        LiveDataUtils.eventToObservable(this, userManagementViewModel.getFriendModelEvent()).subscribe(friendModelEvent -> {
            // notify view to update friend state
            if (getChatAdapter() != null) {
                getChatAdapter().notifyDataSetChanged();
            }

            // show add friend icon
            if (mTxtPublisherName != null) {
                mTxtPublisherName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_livecast_addfriend, 0);
            }

            NLog.debugFormat(TAG, "onRemoveFriend(%s, %s)", liveCastInfo.getPublisherId(), liveCastInfo.getPublisherName());
        });

        // Add Friend
        LiveDataUtils.eventToObservable(this, userManagementViewModel.getFriendAddEvent()).subscribe(friendAddEvent -> {
            handleFriendAdded();
        });

        // Manager add and remove events produce a toast only when they name the current user.
        LiveDataUtils.eventToObservable(this, privilegeViewModel.getManagerAddEvent())
                .filter(managerAddEvent -> UserBO.isCurrentUserSeq(managerAddEvent.getUserId()))
                .subscribe(managerAddEvent -> ErrorWindowCompat.show(R.string.livecast_congratulation_manager));
        LiveDataUtils.eventToObservable(this, privilegeViewModel.getManagerRemoveEvent())
                .filter(managerRemoveEvent -> UserBO.isCurrentUserSeq(managerRemoveEvent.getUserId()))
                .subscribe(managerAddEvent -> ErrorWindowCompat.show(R.string.livecast_title_resign_manager));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        txtTimer.setVisibility(View.GONE);
        radioModeViewHolder = new LiveCastRadioModeViewHolder(
                getContext(),
                mViewStubImgRadioMode,
                mViewStubTxtRadioMode);
        initLikeAnimation();
        // update uids
        subscriptions.add(
                SnowDbManager.getInstance().getDao(LiveCastReportChatDao.class).findAllUidByCid(getCid())
                        .doOnNext(newUids -> NLog.debug(TAG, "findAllUidByCid() - uids: " + newUids))
                        .doOnNext(newUids -> {
                            uids.clear();
                            uids.addAll(newUids);
                            getChatAdapter().excludeUsers(uids);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                newUids -> getChatAdapter().notifyDataSetChanged(),
                                throwable -> NLog.error(TAG, "LiveCastReportChatDao.findAllUidByCid() - "
                                        + throwable.getLocalizedMessage()))
        );

        // Hides the live badge 30 seconds after setup; the null check covers a badge view that is
        // not bound.
        subscriptions.add(Observable.just(Boolean.valueOf(true))
                .delay(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (mImgLive != null) {
                            mImgLive.setVisibility(View.GONE);
                        }
                    }
                }));

        // show the add friend card after a random delay of 10 to 20 seconds
        {
            // nextInt(10000) gives 0 to 9999, so the delay is 10000 to 19999 ms; for example, 4321
            // gives 14321 ms.
            int random = new Random().nextInt(10000);
            int delay = 10000 + random;
            MLog.logLevel1("Delayed : " + delay);
            // The publisher's id, name and image path are captured at setup, but the friend check
            // runs after the delay, so no card is added if the publisher became a friend in the
            // meantime.
            subscriptions.add(Observable.just(org.apache.commons.lang3.tuple.Triple.of(liveCastInfo.getPublisherId(), liveCastInfo.getPublisherName(), liveCastInfo.getPublisherProfileImagePath()))
                    .delay(delay, TimeUnit.MILLISECONDS)
                    .filter(triple -> !FriendBO.isFriend(triple.getLeft()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<org.apache.commons.lang3.tuple.Triple<String, String, String>>() {
                        @Override
                        public void call(org.apache.commons.lang3.tuple.Triple<String, String, String> t) {
                            getChatAdapter().addFriendCard(t.getLeft(), t.getMiddle(), t.getRight());
                        }
                    }));
        }
    }

    @Override
    protected void loadInitialChatLogs() {
        getChatAdapter().addSystemMessageFromResource(R.string.livecast_start_message_participant2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        userManagementViewModel = ViewModelProviders.of(getActivity()).get(LiveCastUserManagementViewModel.class);
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        if (eventListener != null) {
            eventListener.onClose();
        }
    }

    @OnClick(R.id.btn_like)
    public void onClickLike() {
        LiveCast liveCast = liveCastInfo.getLiveCastData().getValue();
        if (liveCast == null) {
            return;
        }

        if (!firstLikeSent.getAndSet(true)) {
            Obj extData = new Obj();
            extData.put("ft", FeedType.LIVE_FIRST_LIKE);

            SnowChatLog chatLog = new SnowChatLog();
            chatLog.setType(ChatLogType.FEED);
            chatLog.setCid(getCid());
            chatLog.setUserSeq(MyInfoSharedPref.getPrefs().getUserSeq());
            chatLog.setLid(-System.currentTimeMillis());
            chatLog.setName(SettingsSharePref.getPrefs().getName());
            chatLog.setExtData(extData);

            final LiveCastChatModelChat feed = new LiveCastChatModelChat(chatLog, privilegeViewModel.getPrivilege());

            feed.setPublisherName(liveCastInfo.getPublisherName());
            feed.setFeedType(FeedType.LIVE_FIRST_LIKE);

            Observable
                    .just(feed)
                    .doOnNext(chatLiveCastModelChat -> chatLiveCastModelChat.makeMessage())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(chatLiveCastModelChatChat -> {
                                getChatAdapter().addChat(chatLiveCastModelChatChat, chatLayoutManager.getAutoScroll());
                                getChatAdapter().notifyDataSetChanged();
                            },
                            throwable -> {
                                NLog.errorFormat(TAG, "onClickLike() - %s", throwable.getLocalizedMessage());
                            });
        }

        mBtnLike.playPressedEffect();
        addLikeAnimation((int) mBtnLike.getX(), (int) mBtnLike.getY(), mBtnLike);

        long likeCount = liveCast.getLikeCount() + 1;
        liveCast.setLikeCount(likeCount);
        mTxtLikeCount.setText(NumberFormatTranslation.formatLocalizedAlways(likeCount));

        // A handler re-created here gets the live cast seq at once.
        if (likeHandler == null) {
            likeHandler = new LikeHandler();
            likeHandler.setLiveCastSeq(getLiveCastSeq());
        }

        likeHandler.sendEmptyMessage(WHAT_UPDATE_LIKE_COUNT);

    }

    @OnClick(R.id.layout_like_animation)
    public void onClickLikeAnimationLayout() {
        onClickLike();
    }

    @OnClick(R.id.rl_capture)
    public void onClickLiveCapture() {
        final FragmentActivity activity = getActivity();
        PermissionHelper.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                2, null, new PermissionListenerOnUiThread() {

                    @Override
                    public void onGranted(Object extras, int requestCode) {
                        // getAndSet(true) marks a capture as running and returns the previous
                        // state, so a second tap during a capture is ignored.
                        if (liveCastInfo.getUpdating().getAndSet(true)) {
                            // skip if running
                            return;
                        }

                        if (eventListener != null) {
                            eventListener.onCapture();
                        }
                    }

                    @Override
                    public void onDenied(Object extras, int requestCode) {
                        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(activity, true);
                        builder.setTitleRes(R.string.permission_live_cast_capture_request).setCancelButton(
                                R.string.btn_cancel, null).setConfirmButton(
                                R.string.btn_go_to_setting, view -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);
                                });

                        Dialog dialog = builder.create();
                        dialog.show();
                    }
                });
    }

    @OnClick(R.id.btn_more)
    public void onClickMore() {
        int titleResId = liveCastInfo.isPlaying() ? R.string.menu_live_cast_pause : R.string.menu_live_cast_start;
        SnsShareFactory.getShare(SnsShare.SnsAppType.SEND_INTENT_CHOOSER);
        defaultDialog = new SnowMenuListDialog.DialogBuilder(getActivity())
                .setStyleResId(R.style.MenuDialogTheme)
                .addMenuResId(R.string.live_cast_share_chat, view -> shareLiveCast())
                .addMenuResId(R.string.title_settings_stream_quality, view ->
                        LiveCastStreamQualityActivity.start(LiveCastOverlayParticipantFragment.this, true))
                .addMenuResId(titleResId, view -> {
                    // Flips the playing state; on the switch to paused, the radio thumbnail's
                    // dismissed state is reset, and the host is then told through onHide.
                    liveCastInfo.setPlaying(!liveCastInfo.isPlaying());

                    if (!liveCastInfo.isPlaying() && radioModeViewHolder != null) {
                        radioModeViewHolder.resetThumbnailDismissed();
                    }

                    if (eventListener != null) {
                        eventListener.onHide();
                    }
                })
                .addMenuResId(R.string.tooltip_change_edit_mode, view -> showReportMenu())
                .build();
        defaultDialog.setCancelable(true);
        defaultDialog.show();
    }

    @Override
    public void onClickPublisher() {
        userProfileDialog = DialogUserProfile.newInstance(getLiveCastSeq(), getCid(), 0L,
                getPublisherUserSeq(), liveCastInfo.getPublisherName(), false, this);
        userProfileDialog.show(getFragmentManager(), DialogUserProfile.class.getSimpleName());
    }

    @OnClick(R.id.layout_dim_bottom)
    public void onClickDimBottom(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (radioModeViewHolder != null) {
            radioModeViewHolder.updateOrientationLayout(newConfig);
        }
        if (isReportMenuShowing()) {
            showReportMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.debug(TAG, "onCreate() - mPublisherName: " + liveCastInfo.getPublisherName());
        NLog.debug(TAG, "onCreate() - mPublisherProfileImagePath: " + liveCastInfo.getPublisherProfileImagePath());

        if (likeHandler == null) {
            likeHandler = new LikeHandler();
        }

        likeHandler.setLiveCastSeq(getLiveCastSeq());
        setLikeAnimationListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (friendAddSubscription != null && !friendAddSubscription.isUnsubscribed()) {
            friendAddSubscription.unsubscribe();
            friendAddSubscription = null;
        }
    }

    @Override
    public void enableChat() {
        super.enableChat();
        mBtnLike.setEnabled(true);
        mBtnLike.setAlpha(1f);
    }

    @Override
    public void disableChat() {
        super.disableChat();
        mBtnLike.setEnabled(false);
        mBtnLike.setAlpha(0.6f);
        ErrorWindowCompat.show(R.string.err_network_offline);
    }

    /**
     * Returns a snapshot of the GL like layer; setupViews must have created the view first.
     */
    public Bitmap getLikeBitmap() {
        return likeTextureView.getBitmap();
    }

    @Subscribe
    public void receiveConnectionChangeEvent(ConnectionChangeEvent connectionChangeEvent) {
        // change action button state
        if (connectionChangeEvent.isConnected()) {
            enableChat();
        } else {
            disableChat();
        }
    }

    @Subscribe
    public void showMessagePush(PushEvent pushEvent) {
        if (getUserVisibleHint()) {
            inAppPushHolderView.setVisibility(View.VISIBLE);
            final String action = pushEvent.getPushContent().getAcme2().getScheme();
            if (action != null && action.contains(String.valueOf(getLiveCastSeq()))) {
                handlePushEvent(pushEvent);
            } else {
                InAppNotificationHelper.show(this, pushEvent, inAppPushHolderView.getId(), 0);
            }
        }
    }

}
