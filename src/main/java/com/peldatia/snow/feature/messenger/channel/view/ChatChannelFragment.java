/*
 * Hosts the chat channel list. Its real layout is inflated lazily from a ViewStub on the first
 * visibility change after onViewCreated, and only then are the recycler and title bar wired. Row
 * actions come from ChatChannelActionListener through itemClickSubject and voipClickSubject.
 * bindSubjects throttles these and turns them into media playback, downloads, opening a chat or
 * starting a call. Otto @Subscribe handlers for send progress, downloads, friend changes, leaving
 * a chat, pushes and VOIP status update the adapter and title bar. onViewCreated must run
 * initAdapter before bindSubjects and setUserVisibleHint, because both use the adapter.
 * onDestroyView clears the subscriptions and nulls the adapter, which is why many handlers check
 * the adapter for null.
 */
package com.peldatia.snow.feature.messenger.channel.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.component.listener.PreventMultiClickListenerProxy;
import com.peldatia.nb.common.component.listener.RecyclerViewTopPushViewListener;
import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.RefreshAnimationLayout;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.component.view.playview.MessagePlayDialogFragment;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.message.DownloadMediaBO;
import com.peldatia.snow.bdo.message.UploadMediaBO;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.select.viewmodel.DefaultFriend;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.channel.adapter.ChatChannelAdapter;
import com.peldatia.snow.feature.messenger.channel.adapter.ChatChannelDataLoader;
import com.peldatia.snow.feature.messenger.channel.adapter.ChatChannelRecyclerViewItemDecorator;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel;
import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewChannelHolder;
import com.peldatia.snow.feature.messenger.chat.model.ChatDialogPopupEvent;
import com.peldatia.snow.feature.messenger.chat.view.ChatActivity;
import com.peldatia.snow.feature.messenger.chatmenu.ChatPopupDialog;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectActivity;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectFragment;
import com.peldatia.snow.feature.messenger.util.ChatLogDownloadUtil;
import com.peldatia.snow.feature.messenger.voip.helper.SnowCallHelper;
import com.peldatia.snow.media.MediaUtil;
import com.peldatia.snow.network.MediaDownloadService;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.network.push.NotificationSender;
import com.peldatia.snow.network.push.NotificationType;
import com.peldatia.snow.object.event.ChatOutEvent;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.peldatia.snow.object.event.MediaPlayFinishEvent;
import com.peldatia.snow.object.event.SendMediaFinishEvent;
import com.peldatia.snow.object.event.SendMediaPartialFinishEvent;
import com.peldatia.snow.object.event.SendMediaStartEvent;
import com.peldatia.snow.object.event.broadcast.ChatChannelDataChangeEvent;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.peldatia.snow.object.event.broadcast.MediaDownloadEvent;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.quatenex.voip.android.VoipStatus;

import me.snow.chat.extra.ExtraHelper;
import me.snow.chat.protocol.PushType;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowLeaveResponse;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.ReadStatus;
import me.snow.chat.struct.chatlog.ChatLogType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ChatChannelFragment extends BaseFragment implements IOnBackPressedListener {
    private static final String TAG = ChatChannelFragment.class.getSimpleName();
    View contentView;
    TitleBarView titleBar;
    ViewStub viewStub;
    IExtSnowChatService chatService;
    ChatChannelDataLoader dataLoader;
    /**
     * Created with the fragment and handed to the adapter in initAdapter; it calls back into this
     * fragment's subjects and dialogs.
     */
    public ChatChannelAdapter.OnActionListener actionListener = new ChatChannelActionListener(this);
    /**
     * Carries the cids of tapped VOIP icons to callFriend after throttling.
     */
    PublishSubject<Long> voipClickSubject = PublishSubject.create();
    private LinearLayoutManager layoutManager;
    ChatChannelAdapter adapter;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Carries the adapter positions of tapped channel rows to the handler set up in bindSubjects.
     */
    PublishSubject<Integer> itemClickSubject = PublishSubject.create();
    /**
     * Cleared when a visibility change arrives before the view exists; onResume then re-applies
     * the visible hint if the view is still not initialized.
     */
    private boolean shouldRefresh = true;
    /**
     * Becomes true only at the end of initViews and is reset in onViewCreated, so each new view
     * inflates its stub once.
     */
    private boolean viewInitialized = false;
    @BindView(R.id.recycler_view)
    GestureRecyclerView mRecyclerView;
    @BindView(R.id.refresh_animation_layout)
    RefreshAnimationLayout mRefreshAnimationLayout;
    /**
     * Guards stub inflation: visibility changes that arrive before onViewCreated only record
     * shouldRefresh.
     */
    private boolean viewCreated = false;
    private Unbinder unbinder;
    private SnowDefaultDialog defaultDialog;
    private ChatPopupDialog popupDialog = null;
    /**
     * Both banner callbacks end in hidePushBanner. It stores the current time as the banner close
     * time, calls clearChannels on the adapter if one exists, and logs the close. onTopPushHide
     * first opens the system settings page for this app.
     */
    private RecyclerViewTopPushViewListener pushBannerListener = new RecyclerViewTopPushViewListener() {
        private void hidePushBanner() {
            SettingsSharePref.getPrefs().setPleaseTurnUpPushCloseTime(System.currentTimeMillis());
            if (adapter != null) {
                adapter.clearChannels();
            }

            FlurryHelper.logEvent("chat.push_banner.close");
        }

        @Override
        public void onTopPushShow() {
            hidePushBanner();
        }

        @Override
        public void onTopPushHide() {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI built from this app's package name points the app-details settings
            // screen at this app.
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            getContext().startActivity(intent);
            FlurryHelper.logEvent("chat.push_banner.on");
            hidePushBanner();
        }
    };
    private RefreshAnimationLayout.OnRefreshListener refreshListener = new RefreshAnimationLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshFromServer();
        }
    };

    public ChatChannelFragment() {
    }

    private void bindSubjects() {
        // throttleFirst passes the first tap and drops the rest for 500 ms; taps at 0, 300 and 600
        // ms pass the ones at 0 and 600.
        subscriptions.add(itemClickSubject
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(i -> {
                    ChatChannelViewChannelModel model = (ChatChannelViewChannelModel) adapter.getItem(i);
                    long cid = model.getCid();

                    switch (model.getStatus()) {
                        case SNAP_IMAGE_READY:
                        case SNAP_VIDEO_READY:
                            // Playable logs come first, then all new snap logs are appended, and
                            // distinct by lid keeps the first copy of each. With new logs A and B
                            // where only B is playable, the stream B, A, B becomes B, A. Logs
                            // whose media download failed are then dropped.
                            Observable.just(model.getNewSnapChatLogList())
                                    .observeOn(Schedulers.io())
                                    .flatMap(snowChatLogs -> ChatLogDownloadUtil.getPlayableLogs(snowChatLogs))
                                    .concatWith(Observable.from(model.getNewSnapChatLogList()))
                                    .distinct(snowChatLog -> snowChatLog.getLid())
                                    .filter(snowChatLog -> {
                                        String key = ExtraHelper.getMediaKey(snowChatLog.getExtra());
                                        return DownloadMediaBO.getDownloadStatus(key) != DataModelConstants.DownloadStatus.FAIL;
                                    })
                                    .toList()
                                    .defaultIfEmpty(new ArrayList<>())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((List<SnowChatLog> list) -> {
                                        // When nothing is left to play, the row is refreshed
                                        // instead of opening an empty player.
                                        if (CollectionUtils.isNotEmpty(list)) {
                                            showMediaPlayDialog(cid, list);
                                        } else {
                                            adapter.updateChannel(model.getCid());
                                        }
                                    });
                            break;
                        case SNAP_IMAGE_DOWNLOAD_REQUIRED:
                        case SNAP_VIDEO_DOWNLOAD_REQUIRED:
                            // Collects the logs that still need a download and drops those whose
                            // earlier download failed. Non-empty results start the download
                            // service with message identifiers; an empty result only refreshes the
                            // row.
                            Observable.just(model.getNewSnapChatLogList())
                                    .flatMap(snowChatLogs -> ChatLogDownloadUtil.getDownloadRequiredLogs(snowChatLogs))
                                    .flatMap(snowChatLogs -> Observable.from(snowChatLogs))
                                    .filter(snowChatLog -> {
                                        String key = ExtraHelper.getMediaKey(snowChatLog.getExtra());
                                        return DownloadMediaBO.getDownloadStatus(key) != DataModelConstants.DownloadStatus.FAIL;
                                    })
                                    .map(m -> new MessageIdentifier(m))
                                    .toList()
                                    .defaultIfEmpty(new ArrayList<>())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError(throwable -> throwable.printStackTrace())
                                    .subscribe(messageIdentifiers -> {
                                        if (CollectionUtils.isNotEmpty(messageIdentifiers)) {
                                            MediaDownloadService.download(getContext(), DataModelConstants.ContentType.MESSAGE, messageIdentifiers);
                                        } else {
                                            adapter.updateChannel(model.getCid());
                                        }
                                    });
                            break;
                        default:
                            // Any other status opens the chat, passing the participant count (0
                            // when the profile list is null or empty).
                            List<SnowProfile> profiles = model.getProfileList();
                            int viewCount = CollectionUtils.isNotEmpty(profiles) ? profiles.size() : 0;
                            openChat(cid, model.getTitle(), viewCount);
                    }
                }));

        // VOIP taps are throttled the same way, so a double tap starts at most one call lookup.
        subscriptions.add(voipClickSubject.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> callFriend(aLong)));
    }

    /**
     * Kept in a field so onPause can dismiss it; each call replaces the previous reference.
     */
    void showDefaultDialog(int messageResId) {
        defaultDialog = new SnowDefaultDialog.Builder(getContext(), false)
                .setMessageRes(messageResId)
                .create();

        defaultDialog.show();
    }

    /**
     * Shows a progress dialog and stores the leave request in progressSubscription, so onPause can
     * cancel it and dismiss the dialog. Completion posts ChatChannelDataChangeEvent so listeners
     * reload the channels; errors go to SnowExceptionHandler.
     */
    private void leaveChannel(long channelId) {
        CommonProgressDialogHelper.showWithColor(getChildFragmentManager(), CommonProgressDialogFragment.ColorType.WHITE_BG);

        progressSubscription = chatService.leaveChat(channelId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SnowLeaveResponse>() {
                    @Override
                    public void onCompleted() {
                        BusProvider.getInstance().postEvent(new ChatChannelDataChangeEvent());
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        SnowExceptionHandler.handleError(e);
                    }

                    @Override
                    public void onNext(SnowLeaveResponse snowLeaveResponse) {
                        dismissProgressDialog();
                    }
                });
    }

    void showDeleteChannelDialog(long cid, ChatChannelViewChannelHolder holder) {
        // Only one popup exists at a time; a request while one is showing is ignored.
        if ((popupDialog == null) || !popupDialog.isShowing()) {
            popupDialog = new ChatPopupDialog(getActivity(), ChatDialogPopupEvent.DialogType.DELETE_CHANNEL, null, null,
                    new ChatPopupDialog.ChatPopupOnClickListener() {
                        @Override
                        public void onConfirm(ChatDialogPopupEvent.DialogType type, DialogInterface dialog) {
                            // The leave request starts before the popup is dismissed, and the
                            // field is cleared so the next request can build a new popup.
                            leaveChannel(cid);
                            if (popupDialog != null && popupDialog.isShowing()) {
                                popupDialog.dismiss();
                                popupDialog = null;
                            }
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (popupDialog != null && popupDialog.isShowing()) {
                                popupDialog.dismiss();
                                popupDialog = null;
                            }
                            // Cancelling closes the swiped row the dialog was opened from.
                            adapter.setSwipeClosed(holder, true);
                        }
                    });

            popupDialog.show();
        }
    }

    /**
     * Does nothing while detached from an activity. After starting the chat screen with request
     * code 4332, a one-second timer on the main thread inserts, clears and refreshes the row for
     * the cid. This only happens if the adapter still exists, because onDestroyView nulls it.
     */
    private void openChat(long cid, String initialTitle, int initialViewCount) {
        if (getActivity() != null) {
            ChatActivity.start(getActivity(), 4332, cid, false, initialTitle, initialViewCount);
            Observable.timer(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unused -> {
                        if (adapter != null) {
                            adapter.insertChannel(cid);
                            adapter.clearSendStatus(cid);
                            adapter.updateChannel(cid);
                        }
                    }, throwable -> NLog.error(throwable));
        }
    }

    /**
     * Shows the player, wires its callbacks, and then queues downloads for logs that have a
     * non-empty media key and whose status is still NOT_TRIED.
     */
    private void showMediaPlayDialog(long cid, List<SnowChatLog> chatLogs) {
        MessagePlayDialogFragment dialogFragment
                = MessagePlayDialogFragment.newInstance(chatLogs, HomePageType.CHANNEL);
        MessagePlayDialogFragment.PlayDialogListener playDialogListener = new MessagePlayDialogFragment.PlayDialogListener() {
            @Override
            public void onPlayFinished(MessagePlayDialogFragment fragment, boolean playFinish) {
                if (playFinish) {
                    // findPosition takes the cid as a string and gives a negative index when the
                    // row is gone.
                    int id = adapter.findPosition(String.valueOf(cid));
                    if (id >= 0) {
                        ChatChannelViewChannelModel item = (ChatChannelViewChannelModel) adapter.getItem(id);

                        // After a full play the row is removed unless its icon is UNREAD.
                        if (item.getIconStatus() != ChatChannelViewChannelModel.IconStatus.UNREAD) {
                            adapter.removeIfPresent(cid);
                        }
                    }
                }
            }

            @Override
            public void onChatRequested(long cid) {
                if (adapter != null) {
                    adapter.clearSendStatus(cid);
                    adapter.updateChannel(cid);
                }
            }

            @Override
            public void onPlayFailed(int visibleCount) {
                // If no log could be shown, the chat itself is opened with no title and a zero
                // count.
                if (visibleCount == 0) {
                    openChat(cid, null, 0);
                }
            }
        };

        dialogFragment.setPlayDialogListener(playDialogListener);
        // Selection is cleared before the dialog is shown.
        adapter.clearSelection();
        dialogFragment.showDialog(getChildFragmentManager(), null);

        List<MessageIdentifier> downloadRequiredList = new ArrayList<>();
        for (SnowChatLog chatLog : chatLogs) {
            String key = ExtraHelper.getMediaKey(chatLog.getExtra());
            if (StringUtils.isEmpty((CharSequence) key)) {
                continue;
            }
            if (DownloadMediaBO.getDownloadStatus(key) == DataModelConstants.DownloadStatus.NOT_TRIED) {
                downloadRequiredList.add(new MessageIdentifier(key, chatLog.getLid(), chatLog.getCid(), chatLog.getSenderId(), chatLog.getViewCount()));
            }
        }

        if (!CollectionUtils.isEmpty(downloadRequiredList)) {
            MediaDownloadService.download(getContext(), DataModelConstants.ContentType.MESSAGE, downloadRequiredList);
        }
    }

    /**
     * Turns one receiver into the cids to update. A Chat receiver yields its seq, a User receiver
     * yields its friend cid from FriendBO, and any other type yields nothing. groupBy over a
     * single item only serves to branch on its type.
     */
    private Observable<Long> resolveReceiverIds(Receiver receiver) {
        return Observable.just(receiver)
                .groupBy(item -> item.getType())
                .flatMap(typeReceiverGroupedObservable -> {
                    if (typeReceiverGroupedObservable.getKey() == Receiver.Type.Chat) {
                        return typeReceiverGroupedObservable
                                .map(t -> t.getSeq())
                                .flatMap(id -> {
                                    return Observable.just(id);
                                });
                    } else if (typeReceiverGroupedObservable.getKey() == Receiver.Type.User) {
                        return typeReceiverGroupedObservable
                                .flatMap(r -> {
                                    long cid = FriendBO.getFriendCid(r.getId());
                                    return Observable.just(cid);
                                });
                    }
                    return Observable.empty();
                });
    }

    /**
     * A successful send, or any send started from the chat room, clears the row's send status; a
     * failed send from elsewhere hides the row. The row is refreshed in both cases. entryPoint is
     * compared with the enum's ordinal.
     */
    private void markChannelRead(boolean isSuccess, long cid, int entryPoint) {
        if (isSuccess || entryPoint == FriendPickedSendEvent.LandingEntryPoint.CHAT_ROOM.ordinal()) {
            adapter.clearSendStatus(cid);
        } else {
            adapter.hideChannel(cid);
        }

        adapter.updateChannel(cid);
    }

    /**
     * Used for partial-finish events, which carry one receiver.
     */
    private void onSingleReceiverSent(boolean isSuccess, Receiver receiver, int entryPoint) {
        resolveReceiverIds(receiver).subscribe(cid -> {
            markChannelRead(isSuccess, cid, entryPoint);
        });
    }

    /**
     * A null or empty receiver list updates nothing.
     */
    private void onReceiversSent(boolean isSuccess, List<Receiver> receivers, int entryPoint) {
        if (!CollectionUtils.isEmpty(receivers)) {
            resolveReceiversIds(receivers)
                    .subscribe(cid -> markChannelRead(isSuccess, cid, entryPoint));
        }
    }

    private Observable<Long> resolveReceiversIds(List<Receiver> receivers) {
        return Observable.from(receivers)
                .flatMap(receiver -> resolveReceiverIds(receiver));
    }

    /**
     * For each successfully sent upload of this type, deletes the temporary photo file and the
     * model's media, overlay and thumbnail files. Video-chat uploads also lose their converted
     * file. The upload model is then deleted. fromCallable delays the lookup until subscription.
     */
    private Observable<Long> downloadMediaOfType(ChatLogType type) {
        return Observable.fromCallable(() -> UploadMediaBO.getTidsByStatus(type.getType(), DataModelConstants.SendStatus.SUCCESS))
                .concatMapIterable(id -> id)
                .doOnNext(id -> {
                    RealmRunner.execute(realm -> {
                        UploadMediaModel model = UploadMediaBO.findModel(realm, id);
                        if (model != null) {
                            FileUtils.deleteFiles(ImageProcess.getTmpPhotoFile().getAbsolutePath(), model.getMediaFilePath(), model.getOverlayFilePath(), model.getThumbnailPath());
                            if (ChatLogType.VIDEO_CHAT.is(type)) {
                                FileUtils.deleteFile(MediaUtil.getConvertedPath(model.getMediaFilePath()));
                            }
                        }
                    });
                    UploadMediaBO.deleteModel(id);
                });
    }

    /**
     * Null-checked because the bound view may not exist yet or may already be unbound.
     */
    private void hideRefreshAnimation() {
        if (mRefreshAnimationLayout != null) {
            mRefreshAnimationLayout.finishRefreshAfterDelay();
        }
    }

    /**
     * Resolves the chat partner and then the local friend record. Partners with no friend record
     * are filtered out, so no call starts for them. The call itself starts on the main thread.
     */
    private void callFriend(long cid) {
        chatService.getPartnerSeq(cid)
                .map(participantId -> {
                    return RealmRunner.query(realm -> {
                        FriendModel friendModel = FriendBO.findFriendModel(realm, participantId);
                        return friendModel == null ? null : new DefaultFriend(friendModel);
                    });
                })
                .filter(defaultFriend -> defaultFriend != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        defaultFriend -> SnowCallHelper.startCall(getContext(), defaultFriend),
                        throwable -> throwable.printStackTrace()
                );
    }

    /**
     * Holds the pending leave request so onPause can cancel it.
     */
    private Subscription progressSubscription;

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        // The scroll callbacks report -1 and skip scrolling while the recycler is not bound.
        adapter = new ChatChannelAdapter(dataLoader, layoutManager, new ChatChannelAdapter.ChatChannelAdapterScrollListener() {
            @Override
            public int getScrollOffset() {
                return mRecyclerView == null ? -1 : mRecyclerView.computeVerticalScrollOffset();
            }

            @Override
            public void scrollToPosition(int y) {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(y);
                }
            }
        });

        adapter.setOnActionListener(actionListener);
        adapter.setTopPushListener(pushBannerListener);
        // Paired with stopDataObserving in onDestroyView.
        adapter.startDataObserving();
    }

    /**
     * Waits for the server check to complete, then switches to the adapter's channel stream and
     * replaces the list on each emission. The refresh animation stops on completion or error.
     */
    private void refreshFromServer() {
        chatService.getCheckChatsResponse()
                .toCompletable()
                .andThen(adapter.observeChannels())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChatChannelViewChannelModel>>() {
                    @Override
                    public void onCompleted() {
                        hideRefreshAnimation();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideRefreshAnimation();
                    }

                    @Override
                    public void onNext(List<ChatChannelViewChannelModel> chatChannelViewModels) {
                        adapter.setChannels(chatChannelViewModels);
                    }
                });
    }

    private View.OnClickListener startChatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startChatWithFriend();
        }
    };

    /**
     * Opens the add-friends screen only while attached to an activity.
     */
    private View.OnClickListener addFriendClickListener = new PreventMultiClickListenerProxy(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null) {
                AddFriendsActivity.start(getActivity(), RequestFrom.CHANNEL);
            }
        }
    });

    /**
     * Both callbacks return false, so touches and item clicks are not consumed here.
     */
    private GestureRecyclerView.SimpleOnItemClickListener itemClickListener = new GestureRecyclerView.SimpleOnItemClickListener() {
        @Override
        public boolean onInterceptTouch(RecyclerView recyclerView, MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onItemClick(View view, int motionEvent) {
            return false;
        }
    };

    /**
     * Runs right after the stub is inflated and bound, so the bound views are non-null here.
     * Disabling change animations stops rows from cross-fading when updateChannel rebinds them.
     */
    private void initViews() {
        contentView = getView().findViewById(R.id.content_view);
        titleBar = (TitleBarView) getView().findViewById(R.id.title_bar);
        titleBar.setShowVoipStatus(true);
        mRefreshAnimationLayout.setOnRefreshListener(refreshListener);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        float checkWidth = NbApplication.getAppContext().getResources().getDimension(R.dimen.recycler_item_divider);
        int dividerColor = ContextCompat.getColor(NbApplication.getAppContext(), R.color.snow_v4);
        int iconBackgroundColor = Color.parseColor("#e9e9e9");
        mRecyclerView.addItemDecoration(new ChatChannelRecyclerViewItemDecorator(checkWidth, dividerColor, iconBackgroundColor));
        titleBar.setLeftClickListener(addFriendClickListener);
        titleBar.setRightClickListener(startChatClickListener);
        ScreenUtil.addTabBarMargin(mRecyclerView);

        viewInitialized = true;
    }

    /**
     * Skipped when the fragment is detached, and exceptions are only logged, because the child
     * fragment manager may be unusable at that point.
     */
    private void dismissProgressDialog() {
        if (isAdded()) {
            try {
                CommonProgressDialogHelper.dismiss(getChildFragmentManager());
            } catch (Exception ex) {
                NLog.error(TAG, ex);
            }
        }
    }

    private void startChatWithFriend() {
        FlurryHelper.logEvent("chat.start_chat");
        // The result receiver runs on the main looper; only a positive chat id moves the home page
        // to that chat.
        ChatFriendSelectActivity.startForResult(this, ChatFriendSelectFragment.SelectMode.START_CHAT, new ChatFriendSelectActivity.CreateChatResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onChatCreated(long chatId) {
                if (chatId > 0) {
                    BusProvider.getInstance().postEvent(new HomePageMoveToEvent(HomePageType.CHAT, false, true, chatId));
                }
            }
        });
    }

    /**
     * Runs the cleanup for the four media types together on an io thread with no result or error
     * handling.
     */
    private void downloadAllMedia() {
        Observable.merge(
                downloadMediaOfType(ChatLogType.VIDEO_CHAT),
                downloadMediaOfType(ChatLogType.IMAGE),
                downloadMediaOfType(ChatLogType.VIDEO),
                downloadMediaOfType(ChatLogType.GIF_IMAGE)
        )
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private boolean isViewInitialized() {
        return viewInitialized;
    }

    /**
     * Rebinds every row and then runs the media cleanup.
     */
    @Subscribe
    public void onChatOutEvent(ChatOutEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        downloadAllMedia();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_snow_chat_channel_stub, container, false);
    }

    /**
     * clear() unsubscribes the subject pipelines while keeping the container reusable for the next
     * bindSubjects. The adapter stops observing and is nulled before the views are unbound.
     */
    @Override
    public void onDestroyView() {
        if (subscriptions.hasSubscriptions() && !subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }

        if (adapter != null) {
            adapter.stopDataObserving();
            adapter = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Only UNDEFINED friend changes trigger a full reload of the adapter's data.
     */
    @Subscribe
    public void onFriendDataChange(FriendDataChangeEvent event) {
        if (adapter != null) {
            if (event.getEventType() == FriendDataChangeEvent.EventType.UNDEFINED) {
                adapter.refreshData();
            }
        }
    }

    /**
     * Show and hide transactions are routed into the same path as visible-hint changes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    /**
     * For each message identifier, marks its channel read. If the identifier reported a failure
     * but the stored status is now SUCCESS, the chat service sets the log back to UNREAD, but only
     * when it is a snap.
     */
    @Subscribe
    public void onMediaDownload(MediaDownloadEvent event) {
        if (event.getContentType() == MediaDownloadEvent.ContentType.MESSAGE && !CollectionUtils.isEmpty(event.getContentIdentifiers())) {
            for (ContentIdentifier ci : event.getContentIdentifiers()) {
                if (!(ci instanceof MessageIdentifier)) {
                    continue;
                }
                MessageIdentifier messageIdentifier = (MessageIdentifier) ci;
                adapter.markChannelRead(messageIdentifier.getCid());


                DataModelConstants.DownloadStatus downloadStatus = DownloadMediaBO.getDownloadStatus(messageIdentifier.getKey());
                if (messageIdentifier.getDownloadStatus() == DataModelConstants.DownloadStatus.FAIL && downloadStatus == DataModelConstants.DownloadStatus.SUCCESS) {
                    chatService.getLatestChatLog(messageIdentifier.getLid())
                            .filter(chatLog -> chatLog.getChatLogType().isSnap())
                            .subscribe(chatLog -> {
                                chatService.updateReadStatus(messageIdentifier.getCid(), messageIdentifier.getLid(), messageIdentifier.getViewCount(), ReadStatus.UNREAD);
                            });
                }
            }
        }
    }

    @Subscribe
    public void onMediaPlayFinishEvent(MediaPlayFinishEvent mediaPlayFinishEvent) {
    }

    @Subscribe
    public void onMediaSendFinish(SendMediaFinishEvent event) {
        if (event != null) {
            onReceiversSent(event.isSuccess(), event.getReceiverList(), event.getEntryPoint());
        }
    }

    @Subscribe
    public void onMediaSendPartialFinish(SendMediaPartialFinishEvent event) {
        if (event != null) {
            onSingleReceiverSent(event.isSuccess(), event.getReceiver(), event.getEntryPoint());
        }
    }

    @Subscribe
    public void onMediaSendStart(SendMediaStartEvent event) {
        // Scrolls to the top only when every receiver is a chat or a user.
        for (Receiver receiver : event.getReceiverList()) {
            if (receiver.getType() != Receiver.Type.Chat && receiver.getType() != Receiver.Type.User) {
                return;
            }
        }
        layoutManager.scrollToPosition(0);
    }

    /**
     * Cancels a pending leave and dismisses its progress dialog, closes any open popup or default
     * dialog, and clears the selection.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
            dismissProgressDialog();
        }
        progressSubscription = null;
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        if (defaultDialog != null && defaultDialog.isShowing()) {
            defaultDialog.dismiss();
        }

        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the view never got initialized after an early visibility change, the visible hint is
        // re-applied to inflate it; pending receive and screenshot notifications are then cleared.
        if (getUserVisibleHint()) {
            if (!isViewInitialized() && !shouldRefresh) {
                setUserVisibleHint(true);
            }
            NotificationSender.getInstance().clear(NotificationType.RECEIVE);
            NotificationSender.getInstance().clear(NotificationType.SCREEN_SHOT);
        }

        // Rebinds the VOIP layout and drops channels the adapter has marked as selected.
        updateVoipStatus(null);
        if (adapter != null) {
            adapter.removeSelectedChannels();
        }
    }

    /**
     * Resets initialization and marks the view as created. It then points the stub at the real
     * layout, builds the adapter and subjects, and forces a visible hint, which inflates the stub.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInitialized = false;
        viewCreated = true;
        viewStub = (ViewStub) view.findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.fragment_snow_chat_channel);
        initAdapter();
        bindSubjects();
        setUserVisibleHint(true);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void scrollToFirst() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visible hint is handed over as the visible state.
        if (getUserVisibleHint()) {
            onVisibilityChanged(true);
        } else {
            onVisibilityChanged(false);
        }
    }

    /**
     * The first call after view creation inflates and binds the stub even when not visible. When
     * visible, it clears notifications, enables swiping and rebinds the VOIP layout. Otherwise it
     * clears the selection and closes swiped rows.
     */
    private void onVisibilityChanged(boolean visible) {
        if (!viewCreated) {
            shouldRefresh = false; // Force startup layout refresh.
            return;
        }
        if (!isViewInitialized()) {
            this.unbinder = ButterKnife.bind(this, viewStub.inflate());
            initViews();
        }

        if (visible && isViewInitialized()) {
            NotificationSender.getInstance().clear(NotificationType.RECEIVE);
            NotificationSender.getInstance().clear(NotificationType.SCREEN_SHOT);
            if (adapter != null) {
                adapter.enableSwipeItems();
            }
            updateVoipStatus(null);
        } else {
            if (adapter != null) {
                adapter.clearSelection();
                adapter.closeSwipedItems();
            }
        }
    }

    /**
     * Shown only while the fragment is visible, resumed and not hidden. CHAT_LOG pushes are
     * suppressed, while pushes with no type are still shown.
     */
    @Subscribe
    public void showInAppPush(PushEvent pushEvent) {
        if (getUserVisibleHint() && isResumed() && !isHidden()) {
            NLog.debug(TAG, "showInAppPush:" + getUserVisibleHint());
            PushType pushType = pushEvent.getChatPushType();
            if (pushType == null || !pushType.equals(PushType.CHAT_LOG)) {
                InAppNotificationHelper.show(this, pushEvent, titleBar.getId(), 2);
            }
        }
    }

    /**
     * Duration ticks are ignored while paused. A null status, as passed from onResume and
     * onVisibilityChanged, always rebinds the layout once the title bar exists.
     */
    @Subscribe
    public void updateVoipStatus(VoipStatus status) {
        if (status != null && status.equals(VoipStatus.EVENT_DURATION_CHANGED) && !isResumed()) return;
        if (titleBar == null) {
            return;
        }
        titleBar.bindVoipLayout(getContext());
    }
}
