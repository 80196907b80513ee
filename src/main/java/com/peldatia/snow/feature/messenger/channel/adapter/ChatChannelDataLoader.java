/*
 * Builds the ordered rows of the chat list by combining chat changes, pending uploads and their
 * receivers, recommended friends, the add-friends row and a turn-on-push flag. Chat changes come
 * from the chat service's current-chat stream and from chatSubject, which is fed by loadChatById,
 * deleteChat and the friend-profile stream; they are batched, applied to the channelModels map and
 * sorted newest first. subscribeChannelData joins all sources with combineLatest and lays the rows
 * out with updateItems. It then diffs the new rows against items on the main thread and reports
 * the changes through OnDataChangeListener. start must run first, since it creates the
 * subscription group and starts a fresh channel pipeline on each LOGIN state.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import android.annotation.SuppressLint;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.message.DownloadMediaBO;
import com.peldatia.snow.bdo.message.ReceiverBO;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.constants.DataModelConstants.DownloadStatus;
import com.peldatia.snow.constants.RecommendViewSource;
import com.peldatia.snow.constants.SnowState;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.DownloadMediaModel;
import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.channel.adapter.util.ChatChannelDiffCallBack;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelItemModel;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewAddFriendsModel;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel.IconStatus;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel.SendStatus;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewChannelModel.Status;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewEmptyModel;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewRecommendFriendModel;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewSendMessageModel;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewStartGroupRecommendModel;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewTurnUpPushModel;
import com.peldatia.snow.feature.messenger.realmService.ReceiverService;
import com.peldatia.snow.feature.messenger.realmService.UploadMediaService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.extra.ExtraFeed;
import me.snow.chat.extra.ExtraHelper;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.CallEventType;
import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.ReadStatus;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.db.model.iface.IPendingChatLogModel;
import me.snow.db.util.ReadUtil;
import me.snow.domain.CLog;
import me.snow.olaf.common.util.CidUtils;
import me.snow.olaf.common.util.LidUtils;
import me.snow.utils.struct.Is;
import me.snow.utils.struct.IsNotEmpty;
import me.snow.utils.struct.StructUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the adapter's current rows in items, which the subscriber in subscribeChannelData replaces
 * on the main thread, so getItem and getItemCount reflect the last dispatched diff.
 */
@SuppressLint("NewApi")
public class ChatChannelDataLoader {

    /**
     * Source of chats, profiles, sync state and pending-message resending used throughout the
     * pipelines.
     */
    final IExtSnowChatService chatService;

    public static final String TAG = ChatChannelDataLoader.class.getSimpleName();

    private final FriendService friendService;
    private final Observable<SnowState> stateObservable;
    private final UploadMediaService uploadMediaService;
    private final ReceiverService receiverService;
    private final ReadUtil readUtil;

    /**
     * Created fresh in start; clearSubscriptions clears it, so start must have been called before
     * clearSubscriptions.
     */
    private CompositeSubscription subscriptions;
    /**
     * The running add-friend-type load; reloadFriends cancels it before starting another, so only
     * one is active at a time.
     */
    private Subscription loadSubscription;
    /**
     * Rows last dispatched to the listener; it doubles as the old list for the next DiffUtil pass.
     */
    List<ChatChannelItemModel> items = new ArrayList<>();
    /**
     * Channel rows keyed by chat id; getChannelUpdates adds, replaces and removes entries as
     * change events arrive, and every emitted list is a sorted copy of its values.
     */
    Map<Long, ChatChannelViewChannelModel> channelModels = new HashMap<>();

    /**
     * These three rows are single instances reused in every rebuilt list, so DiffUtil sees the
     * same object at each rebuild.
     */
    ChatChannelViewTurnUpPushModel turnUpPushModel = new ChatChannelViewTurnUpPushModel();
    ChatChannelViewEmptyModel emptyModel = new ChatChannelViewEmptyModel();
    ChatChannelViewStartGroupRecommendModel startGroupRecommendModel = new ChatChannelViewStartGroupRecommendModel();

    /**
     * Extra chat events merged into getChannelUpdates; each SnowChat's change type decides whether
     * its row is added, replaced or removed.
     */
    PublishSubject<SnowChat> chatSubject = PublishSubject.create();
    /**
     * Lists pushed through updateChannels; they are merged into the channel stream and bypass the
     * channelModels map.
     */
    private PublishSubject<List<ChatChannelViewChannelModel>> channelListSubject = PublishSubject.create();
    /**
     * Starts with an empty model so combineLatest can emit before the add-friend types load, and
     * is serialized because reloadFriends emits on an io thread.
     */
    Subject<ChatChannelViewAddFriendsModel, ChatChannelViewAddFriendsModel> addFriendsSubject =
            BehaviorSubject.create(new ChatChannelViewAddFriendsModel()).toSerialized();
    /**
     * Drives the turn-on-push row in updateItems; it starts as false, so the row is hidden until
     * refreshIfStale or another call emits true.
     */
    private BehaviorSubject<Boolean> refreshSubject = BehaviorSubject.create(false);

    private OnDataChangeListener dataChangeListener;
    /**
     * Seven days in milliseconds; refreshIfStale shows the turn-on-push row again only after this
     * long has passed since it was closed.
     */
    private long refreshInterval = TimeUnit.DAYS.toMillis(7);
    /**
     * Ids added by addFailedSend; getSendStatus checks chat ids against this set, so a FAILED
     * pending log reports SEND_FAILED only for an id placed here.
     */
    private HashSet<Long> failedSendIds = new HashSet<>();
    /**
     * Ids added by addReplyChat; getIconStatus shows the REPLY icon for these chats when they are
     * read and have a last log.
     */
    private HashSet<Long> replyChatIds = new HashSet<>();

    /**
     * The channel pipeline started on LOGIN; every new state unsubscribes it first, so at most one
     * pipeline runs.
     */
    Subscription loginSubscription;

    public ChatChannelDataLoader(final FriendService friendService,
                                 IExtSnowChatService chatService,
                                 Observable<SnowState> stateObservable,
                                 ReadUtil readUtil,
                                 UploadMediaService uploadMediaService,
                                 ReceiverService receiverService) {
        this.friendService = friendService;
        this.chatService = chatService;
        this.stateObservable = stateObservable;
        this.readUtil = readUtil;
        this.uploadMediaService = uploadMediaService;
        this.receiverService = receiverService;
    }

    /**
     * A PENDING log always yields SENDING; a FAILED log yields SEND_FAILED only when failedSendIds
     * holds the chat id, and a null or other pending log yields NONE.
     */
    private SendStatus getSendStatus(long chatId, IPendingChatLogModel pending) {
        if (pending != null) {
            if (pending.getPendingStatus() == ChatLogPendingStatus.PENDING) {
                return SendStatus.SENDING;
            }
            if (pending.getPendingStatus() == ChatLogPendingStatus.FAILED && failedSendIds.contains(chatId)) {
                return SendStatus.SEND_FAILED;
            }
        }
        return SendStatus.NONE;
    }

    /**
     * Only snap image and snap video logs get a media status; every other type, or a null log,
     * gives NONE. The download record is looked up in Realm by the media id in the log's extra.
     */
    private Status getMediaStatus(SnowChatLog snowChatLog) {
        Status status = Status.NONE;
        if (snowChatLog == null) {
            status = Status.NONE;
        } else if (snowChatLog.getType() == ChatLogType.SNAP_IMAGE) {
            status = RealmRunner.query(realm -> {
                DownloadMediaModel downloadMediaModel =
                        DownloadMediaBO.getDownloadMedia(realm, ExtraHelper.getMediaId(snowChatLog.getExtra()));
                // With no download record the snap has not been fetched yet, so it needs a
                // download.
                if (downloadMediaModel == null) {
                    return Status.SNAP_IMAGE_DOWNLOAD_REQUIRED;
                }
                switch (DownloadStatus.valueOf(downloadMediaModel.getDownloadStatus())) {
                    case FAIL:
                        return Status.DOWNLOAD_FAILED;
                    case NOT_TRIED:
                        return Status.SNAP_IMAGE_DOWNLOAD_REQUIRED;
                    case SUCCESS:
                        return Status.SNAP_IMAGE_READY;
                    case DOWNLOADING:
                        return Status.DOWNLOADING;
                    // Any status not listed above is treated as ready to view.
                    default:
                        return Status.SNAP_IMAGE_READY;
                }
            });
        } else if (snowChatLog.getType() == ChatLogType.SNAP_VIDEO) {
            status = RealmRunner.query(realm -> {
                DownloadMediaModel downloadMediaModel =
                        DownloadMediaBO.getDownloadMedia(realm, ExtraHelper.getMediaId(snowChatLog.getExtra()));
                // Same mapping as the image branch, with the video variants of the required and
                // ready statuses.
                if (downloadMediaModel == null) {
                    return Status.SNAP_VIDEO_DOWNLOAD_REQUIRED;
                }
                switch (DownloadStatus.valueOf(downloadMediaModel.getDownloadStatus())) {
                    case FAIL:
                        return Status.DOWNLOAD_FAILED;
                    case NOT_TRIED:
                        return Status.SNAP_VIDEO_DOWNLOAD_REQUIRED;
                    case SUCCESS:
                        return Status.SNAP_VIDEO_READY;
                    case DOWNLOADING:
                        return Status.DOWNLOADING;
                    default:
                        return Status.SNAP_VIDEO_READY;
                }
            });
        }
        return status;
    }

    /**
     * Memo chats never count as sent by me, so their rows always take the received variant of a
     * status.
     */
    private boolean isSentByMe(SnowChatLog chatLog, ChatType chatType) {
        return chatType != ChatType.MEMO && chatLog != null && UserBO.isCurrentUserSeq(chatLog.getSenderSeq());
    }

    private boolean isVoipChat(SnowChat chat) {
        // The chat id alone decides whether the chat is a VoIP chat.
        if (chat != null && CidUtils.isVoip(chat.getChatId())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isReplyChat(SnowChat chat) {
        return chat != null && chat.getLastChatLog() != null && replyChatIds.contains(chat.getChatId());
    }

    /**
     * Priority runs unread, then reply, then VoIP. For example, an unread chat that is also in
     * replyChatIds shows UNREAD. A missing user seq is replaced by -1 for the unread check.
     */
    private IconStatus getIconStatus(SnowChat chat) {
        IconStatus iconStatus;
        if (readUtil.isUnread(chat, MyInfoSharedPref.getPrefs().getUserSeq() == null ? -1L : MyInfoSharedPref.getPrefs().getUserSeq()
        )) {
            iconStatus = IconStatus.UNREAD;
        } else if (isReplyChat(chat)) {
            iconStatus = IconStatus.REPLY;
        } else if (isVoipChat(chat)) {
            iconStatus = IconStatus.VOIP;
        } else {
            iconStatus = IconStatus.NONE;
        }
        return iconStatus;
    }

    /**
     * Chooses the row status from the first of these that applies: new snap logs, unread messages,
     * the type of the last log, or a chat created by adding a friend. Otherwise it returns NONE.
     */
    private ChatChannelViewChannelModel.Status getChannelStatus(SnowChat chat) {
        ChatChannelViewChannelModel.Status status = Status.NONE;

        // With new snap logs, only the first one decides the status; if its media status is NONE
        // the method still returns NONE and skips the other branches.
        if (IsNotEmpty.check(chat.getNewSnapChatLogs())) {
            Iterator<SnowChatLog> iterator = chat.getNewSnapChatLogs().iterator();
            status = getMediaStatus(iterator.next());
            if (status != Status.NONE) {
                return status;
            }
        } else if (readUtil.isUnread(chat, MyInfoSharedPref.getPrefs().getUserSeq() == null ? -1L : MyInfoSharedPref.getPrefs().getUserSeq()
        )) {
            status = Status.NORMAL_MESSAGE_READY;
        } else if (chat.getLastChatLog() != null) {
            final SnowChatLog chatLog = chat.getLastChatLog();
            ChatType chatType = CidUtils.getChatType(chat.getChatId());

            ChatLogType chatLogType = chat.getLastChatLog().getType();
            switch (chatLogType) {
                case TEXT:
                    status = isSentByMe(chatLog, chatType) ? Status.TEXT_SENT : Status.TEXT_RECEIVED;
                    break;
                case IMAGE:
                case GIF_IMAGE:
                    status = isSentByMe(chatLog, chatType) ? Status.IMAGE_SENT : Status.IMAGE_RECEIVED;
                    break;
                case VIDEO:
                    status = isSentByMe(chatLog, chatType) ? Status.VIDEO_SENT : Status.VIDEO_RECEIVED;
                    break;
                // A received snap whose download failed shows DOWNLOAD_FAILED; otherwise it shows
                // as received, even if it has not been downloaded yet.
                case SNAP_IMAGE:
                    if (isSentByMe(chat.getLastChatLog(), chatType)) {
                        status = Status.SNAP_IMAGE_SENT;
                    } else {
                        String mediaId = ExtraHelper.getMediaId(chatLog.getExtra());
                        if (DownloadMediaBO.getDownloadStatus(mediaId) == DownloadStatus.FAIL) {
                            status = Status.DOWNLOAD_FAILED;
                        } else {
                            status = Status.SNAP_IMAGE_RECEIVED;
                        }
                    }
                    break;
                case SNAP_VIDEO:
                    if (isSentByMe(chatLog, chatType)) {
                        status = Status.SNAP_VIDEO_SENT;
                    } else {
                        String mediaId = ExtraHelper.getMediaId(chatLog.getExtra());
                        if (DownloadMediaBO.getDownloadStatus(mediaId) == DownloadStatus.FAIL) {
                            status = Status.DOWNLOAD_FAILED;
                        } else {
                            status = Status.SNAP_VIDEO_RECEIVED;
                        }
                    }
                    break;
                case VIDEO_CHAT:
                    status = isSentByMe(chatLog, chatType) ? Status.VIDEO_CHAT_SENT : Status.VIDEO_CHAT_RECEIVED;
                    break;
                case STICKER:
                    status = isSentByMe(chatLog, chatType) ? Status.STICKER_SENT : Status.STICKER_RECEIVED;
                    break;
                // A feed log with a valid log id and a parseable feed extra describes a call.
                // CANCELED and NO_ANSWER show as missed for the other side, REJECTED maps mine to
                // NO_ANSWER and others to CANCELED, and TERMINATED always shows as ended.
                case FEED:
                    if (LidUtils.isValid(chatLog.getLogId())) {
                        if (chatLog.getExtra() != null) {
                            ExtraFeed extraFeed = ExtraHelper.toExtraFeed(chatLog.getExtra().toString());
                            // An unparseable feed extra leaves the status at NONE and skips the
                            // group check below.
                            if (extraFeed == null) {
                                break;
                            }
                            boolean isMine = isSentByMe(chatLog, chatType);
                            int eventType = extraFeed.getEventType();
                            if (eventType == CallEventType.CANCELED.getValue()) {
                                status = isMine ? Status.VOIP_CALL_CANCELED : Status.VOIP_CALL_MISSED;
                                break;
                            } else if (eventType == CallEventType.NO_ANSWER.getValue()) {
                                status = isMine ? Status.VOIP_CALL_NO_ANSWER : Status.VOIP_CALL_MISSED;
                                break;
                            } else if (eventType == CallEventType.REJECTED.getValue()) {
                                status = isMine ? Status.VOIP_CALL_NO_ANSWER : Status.VOIP_CALL_CANCELED;
                                break;
                            } else if (eventType == CallEventType.TERMINATED.getValue()) {
                                status = Status.VOIP_CALL_ENDED;
                                break;
                            }
                        }
                    }
                    // A feed log that matches no call event keeps its earlier status unless the
                    // chat is a group, in which case it shows as a created group chat.
                    if (chatType == ChatType.GROUP) {
                        status = Status.CREATED_GROUP_CHAT;
                    }
                    break;
                // Any other log type is reported as unsupported.
                default:
                    if (chatLogType != ChatLogType.FEED) {
                        status = Status.NOT_SUPPORTED_MESSAGE_TYPE;
                    }
            }
        } else if (chat.isCreatedByFriendAdd()) {
            status = Status.CHANNEL_BY_FRIEND_ADD;
        }

        return status;
    }

    /**
     * Picks the lid of the message the row represents, following the same order of cases as
     * getChannelStatus. With new snaps it uses the last snap in iteration order, unlike
     * getChannelStatus, which uses the first. Unread chats use the chat's last log id, and chats
     * with no last log give 0.
     */
    private long getLastMessageLid(SnowChat chat) {
        if (IsNotEmpty.check(chat.getNewSnapChatLogs())) {
            // The collection is copied into a list only so that its last element can be read by
            // index.
            SnowChatLog snowChatLog =
                    Collections.list(Collections.enumeration(chat.getNewSnapChatLogs())).get(chat.getNewSnapChatLogs().size() - 1);
            if (snowChatLog != null) {
                return LidUtils.normalize(snowChatLog.getLogId());
            }
        } else if (readUtil.isUnread(chat, MyInfoSharedPref.getPrefs().getUserSeq() == null ? -1L : MyInfoSharedPref.getPrefs().getUserSeq()
        )) {
            return LidUtils.normalize(chat.getLastLogId());
        } else if (chat.getLastChatLog() != null) {
            return LidUtils.normalize(chat.getLastChatLog().getLogId());
        }
        return 0;
    }

    /**
     * Converts one SnowChat into a row model. The status, send status, icon and last-update lid
     * are all computed here, so a changed chat must be converted again to refresh them.
     */
    ChatChannelViewChannelModel toChannelModel(SnowChat snowChat) {
        ChatChannelViewChannelModel channelModel = new ChatChannelViewChannelModel();
        channelModel.setCid(snowChat.getChatId());

        // The chat's own title is used first and is overwritten below by a CHAT_TITLE public value
        // when the chat has one.
        channelModel.setTitle(SnowChat.getTitle(snowChat));

        channelModel.setUpdatedDate(snowChat.getLastUpdated());

        if (snowChat.getChatPublics() != null) {
            for (ChatPublic chatPublic : snowChat.getChatPublics()) {
                if (chatPublic.getType() == ChatPublicType.CHAT_TITLE) {
                    channelModel.setTitle(chatPublic.getValue());
                } else if (chatPublic.getType() == ChatPublicType.CHAT_IMAGE_URL) {
                    channelModel.setImageUrl(chatPublic.getValue());
                }
            }
        }
        // A chat with no push setting counts as notifiable.
        channelModel.setNotifiable(StructUtils.defaultIfNull(snowChat.getPushEnabled(), true));

        if (!CollectionUtils.isEmpty(snowChat.getMemberSeqs())) {
            // The profile list and display name are filled whenever getProfiles emits, which may
            // be after this method has returned the model.
            chatService.getProfiles(snowChat.getMemberSeqs()).subscribe(members -> {
                channelModel.getProfileList().clear();
                channelModel.getProfileList().addAll(members);
                channelModel.updateDisplayName(); // the row's name: the chat's title, else its members'
            }, throwable -> NLog.error(TAG, throwable));
        }

        // The snap list is reset before copying, so the model holds exactly the chat's current new
        // snaps.
        channelModel.getNewSnapChatLogList().clear();
        if (IsNotEmpty.check(snowChat.getNewSnapChatLogs())) {
            NLog.debug(CLog.TAG, "model.getNewSnapChatLogList().addAll:" + channelModel.getTitle());
            channelModel.getNewSnapChatLogList().addAll(snowChat.getNewSnapChatLogs());
        }

        channelModel.setStatus(getChannelStatus(snowChat));
        channelModel.setSendStatus(getSendStatus(snowChat.getChatId(), snowChat.getPendingChatLog()));
        channelModel.setIconStatus(getIconStatus(snowChat));
        channelModel.setLastUpdateLid(getLastMessageLid(snowChat));

        // for one-to-one chats, remember the first member that is not me
        if (!snowChat.isGroupChat() && !snowChat.isSelfChat() && IsNotEmpty.check(snowChat.getMemberSeqs())) {
            for (Long friendSeq : snowChat.getMemberSeqs()) {
                // If my user seq is null, no member equals it and the first member becomes the
                // peer.
                if (!friendSeq.equals(MyInfoSharedPref.getPrefs().getUserSeq())) {
                    channelModel.setPeerId(friendSeq);
                    break;
                }
            }
        }

        // The last message time shown in the row comes from the last message lid.
        channelModel.setLastChatLogDate(LidUtils.getTime(channelModel.getLastUpdateLid()));
        return channelModel;
    }

    /**
     * Maps each friends emission to one list of recommendation models. isFromServer is passed
     * straight to the friend service, and subscribeChannelData always passes false.
     */
    Observable<List<ChatChannelViewRecommendFriendModel>> loadRecommendFriends(boolean isFromServer) {
        return friendService.getFriends(isFromServer)
                .flatMap(friends -> Observable.from(friends).map(friend -> {
                    ChatChannelViewRecommendFriendModel friendModel =
                            new ChatChannelViewRecommendFriendModel();
                    friendModel.setFriendId(friend.getFriendId());
                    friendModel.setFriendName(friend.getFriendName());
                    friendModel.setProfilePath(friend.getProfilePath());
                    friendModel.setFriendSeq(Long.valueOf(friend.getFriendSeq()));
                    return friendModel;
                }).doOnNext(friendModel -> NLog.debugByClass(ChatChannelDataLoader.class, "recommendFriend : {} " + friendModel))
                        .toList());
    }

    /**
     * Emits a list of multi-receiver upload rows for each valid upload result set.
     */
    private Observable<List<ChatChannelViewSendMessageModel>> loadSendingMessages() {
        return uploadMediaService.getUploadMedias().filter(results -> results.isValid())
                .flatMap(results -> toSendMessageModels(results).toList()
                        .defaultIfEmpty(Collections.<ChatChannelViewSendMessageModel>emptyList()));
    }

    /**
     * Builds a map from tid to its User and Chat receivers. Other receiver types are dropped, and
     * each group is collected into a list paired with its key. For example, three receivers with
     * tids 5, 5 and 9 give {5: two receivers, 9: one receiver}.
     */
    private Observable<Map<Long, List<Receiver>>> loadReceiverMap() {
        return receiverService.getReceivers()
                .flatMap(receiverList -> Observable.from(receiverList)
                        .filter(receiverModel -> receiverModel.getType() == Receiver.Type.User.ordinal()
                                || receiverModel.getType() == Receiver.Type.Chat.ordinal())
                        .groupBy(ReceiverModel::getTid)
                        .flatMap(group -> Observable.zip(Observable.just(group.getKey()),
                                group.map(Receiver::fromModel).toList(),
                                (tid, receivers) -> new Pair<>(tid, receivers)))
                        .toMap(pair -> pair.first, pair -> pair.second));
    }

    /**
     * Starts the list pipeline and returns its subscription. combineLatest emits only after every
     * source has emitted once, which is why the sending messages, channel updates and receiver map
     * start with empty values and both subjects hold initial values. Recommend friends have no
     * start value, so no rows appear until friends load once.
     */
    final Subscription subscribeChannelData() {
        Observable<Pair<List<ChatChannelViewChannelModel>, Boolean>> channelUpdates = getChannelUpdates()
                .mergeWith(channelListSubject)
                .startWith(Observable.just(Collections.<ChatChannelViewChannelModel>emptyList()))
                .flatMap(currentList -> {
                    if (currentList.isEmpty()) {
                        return chatService.getAllChats().map(IsNotEmpty::check).first().onErrorReturn(throwable -> false);
                    }
                    return Observable.just(true);
                }, (currentList, hasChats) -> new Pair<>(currentList, hasChats), 1);
        return Observable
                .combineLatest(loadSendingMessages().startWith(Observable.just(Collections.<ChatChannelViewSendMessageModel>emptyList())),
                        channelUpdates, loadRecommendFriends(false),
                        loadReceiverMap().startWith(Observable.just(Collections.<Long, List<Receiver>>emptyMap())),
                        addFriendsSubject, refreshSubject,
                        this::updateItems).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(newItems -> {
                    // The diff is computed while items still holds the previous rows, and only
                    // then are the rows replaced, so the dispatched positions match what the
                    // listener last saw.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChatChannelDiffCallBack(newItems, items));
                    items.clear();
                    items.addAll(newItems);
                    final int prevSize = items.size();
                    // Each callback forwards only when a listener is set; changes dispatched
                    // without one are not replayed later.
                    diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
                        @Override
                        public void onInserted(int position, int count) {
                            if (dataChangeListener != null) {
                                NLog.debugFormatByClass(ChatChannelDataLoader.class, "onInserted position : %d, count : %d, prevSize : %d",
                                        new Object[]{position, count, prevSize});
                                dataChangeListener.onInserted(position, count);
                            }
                        }

                        @Override
                        public void onChanged(int position, int count, Object payload) {
                            if (dataChangeListener != null) {
                                NLog.debugFormatByClass(ChatChannelDataLoader.class, "onChanged position : %d, count : %d, payload : %s",
                                        new Object[]{position, count, payload});
                                dataChangeListener.onChanged(position, count, payload);
                            }
                        }

                        @Override
                        public void onRemoved(int position, int count) {
                            if (dataChangeListener != null) {
                                NLog.debugFormatByClass(ChatChannelDataLoader.class, "onRemoved position : %d, count : %d, prevSize : %d",
                                        new Object[]{position, count, prevSize});
                                dataChangeListener.onRemoved(position, count);
                            }
                        }

                        @Override
                        public void onMoved(int fromPosition, int toPosition) {
                            if (dataChangeListener != null) {
                                NLog.debugFormatByClass(ChatChannelDataLoader.class, "onMoved position : %d, count : %d",
                                        new Object[]{fromPosition, toPosition});
                                dataChangeListener.onMoved(fromPosition, toPosition);
                            }
                        }
                    });
                }, throwable -> NLog.error(TAG, throwable));
    }

    /**
     * Lays out the rows in this order: the turn-on-push row, sending uploads, channels, then
     * optionally the group-start row with recommended friends, and finally either the empty row or
     * the add-friends row.
     */
    private List<ChatChannelItemModel> updateItems(List<ChatChannelViewSendMessageModel> sendMessageModels,
                                                   Pair<List<ChatChannelViewChannelModel>, Boolean> channelPair,
                                                   List<ChatChannelViewRecommendFriendModel> recommendFriendModels,
                                                   Map<Long, List<Receiver>> receiverMap,
                                                   ChatChannelViewAddFriendsModel addFriendsModel,
                                                   Boolean showTurnUpPush) {
        List<ChatChannelViewChannelModel> channelViewModels = channelPair.first;
        boolean hasChats = channelPair.second;
        // Receiver lists from the map replace the ones read during toSendMessageModels, keyed by
        // each upload's tid.
        if (IsNotEmpty.check(receiverMap)) {
            for (ChatChannelViewSendMessageModel sendMessageModel : sendMessageModels) {
                sendMessageModel.setReceiverList(receiverMap.get(Long.valueOf(sendMessageModel.getTid())));
            }
        }
        List<ChatChannelItemModel> results = new ArrayList<>();
        if (showTurnUpPush) {
            results.add(turnUpPushModel);
        }
        results.addAll(sendMessageModels);
        results.addAll(channelViewModels);

        // friends who already have a one-to-one chat are not recommended
        Set<Long> friendSeqs = Stream.of(channelViewModels)
                .filter(channelModel -> channelModel.getPeerId() != null)
                .map(ChatChannelViewChannelModel::getPeerId)
                .collect(Collectors.toSet());
        // The remaining recommendations are capped at the chat-list limit of RecommendViewSource.
        List<ChatChannelViewRecommendFriendModel> recommendFriendModelList = Stream.of(recommendFriendModels)
                .filter(friendModel -> !friendSeqs.contains(friendModel.getFriendSeq()))
                .limit(RecommendViewSource.CHAT_LIST.getLimit())
                .collect(Collectors.toList());
        // Recommendations show only when there are some left, there are at most five channels, and
        // either chats exist in the list or no chat exists at all. For example, 3 channels with 2
        // friends left shows them, while 6 channels hides them.
        if ((!hasChats || IsNotEmpty.check(channelViewModels)) && IsNotEmpty.check(recommendFriendModelList)
                && channelViewModels.size() <= 5) {
            results.add(startGroupRecommendModel);
            results.addAll(recommendFriendModelList);
        }

        // The empty row replaces the add-friends row only when there are no channels, uploads or
        // recommendations.
        if (channelViewModels.isEmpty() && sendMessageModels.isEmpty() && recommendFriendModelList.isEmpty()) {
            results.add(emptyModel);
        } else {
            results.add(addFriendsModel);
        }
        NLog.debug(TAG, Thread.currentThread() + " chat results : " + results);
        return results;
    }

    /**
     * Keeps only uploads whose tid has more than one User or Chat receiver. For each one it reads
     * those receivers from Realm as detached copies and zips them with the upload into one row
     * model.
     */
    private Observable<ChatChannelViewSendMessageModel> toSendMessageModels(
            List<UploadMediaModel> uploadMediaModels) {
        return Observable.from(uploadMediaModels)
                .filter(uploadMediaModel -> ReceiverBO.countReceiversOf(uploadMediaModel.getTid(),
                        new Receiver.Type[]{Receiver.Type.Chat, Receiver.Type.User}) > 1L)
                .flatMap(uploadMediaModel -> {
                    Observable<UploadMediaModel> source = Observable.just(uploadMediaModel);
                    return Observable.zip(source,
                            source.map(UploadMediaModel::getTid)
                                    .map(tid -> RealmRunner.query(
                                            realm -> realm.copyFromRealm(ReceiverBO.getReceivers(realm, tid.longValue()))))
                                    .flatMap(Observable::from)
                                    .filter(receiverModel -> receiverModel.getType() == Receiver.Type.User.ordinal()
                                            || receiverModel.getType() == Receiver.Type.Chat.ordinal())
                                    .map(Receiver::fromModel)
                                    .toList(),
                            (model, receivers) -> {
                                ChatChannelViewSendMessageModel sendMessageModel = new ChatChannelViewSendMessageModel();
                                sendMessageModel.setTid(model.getTid());
                                // The upload's stored status is turned into the send status shown
                                // on the row.
                                sendMessageModel.setStatus(DataModelConstants.SendStatus.valueOf(model.getStatus()));
                                sendMessageModel.setReceiverList(receivers);
                                return sendMessageModel;
                            });
                });
    }

    /**
     * Whenever friend profiles arrive, collects their user seqs and pushes every chat with at
     * least one such member into chatSubject. Those chats are then converted again with their own
     * change type in getChannelUpdates. Empty profile lists are ignored.
     */
    private Subscription subscribeChatStream() {
        return chatService.getFriendProfiles()
                .filter(profiles -> IsNotEmpty.check(profiles))
                .map(profiles -> Stream.of(profiles).map(profile -> profile.getUserSeq()).collect(Collectors.toSet()))
                .flatMap(userSeqs -> chatService.getAllChats()
                        .flatMapIterable(chats -> chats)
                        .filter(chat -> IsNotEmpty.check(chat.getMemberSeqs()))
                        .filter(chat -> Stream.of(chat.getMemberSeqs()).anyMatch(userSeqs::contains)))
                .subscribeOn(Schedulers.io()).subscribe(chat -> chatSubject.onNext(chat), throwable -> NLog.error(TAG, throwable));
    }

    /**
     * Merges live chat changes with chatSubject, then collects them for 300 ms or up to 500 chats,
     * whichever comes first, and drops empty batches. Each batch is applied to channelModels in
     * order, so a later event for the same chat id wins.
     */
    private Observable<List<ChatChannelViewChannelModel>> getChannelUpdates() {
        return chatService.getCurrentChat().mergeWith(chatSubject)
                .buffer(300, TimeUnit.MILLISECONDS, 500).filter(chats -> chats.size() > 0)
                .map(chats -> {
                    for (SnowChat chat : chats) {
                        switch (chat.getChangeType()) {
                            case DELETED:
                                // The key is boxed to Long so the map's remove matches the stored
                                // key.
                                channelModels.remove(Long.valueOf(chat.getChatId()));
                                break;
                            case ADDED:
                                ChatChannelViewChannelModel model = toChannelModel(chat);
                                channelModels.put(chat.getChatId(), model);
                                break;
                            case UPDATED:
                                channelModels.put(chat.getChatId(), toChannelModel(chat));
                                break;
                            default:
                                break;
                        }
                    }
                    List<ChatChannelViewChannelModel> sortedModels = new ArrayList<>(channelModels.values());
                    // newest first
                    Collections.sort(sortedModels, (left, right) -> {
                        long leftKey = left.getUpdatedDate();
                        long rightKey = right.getUpdatedDate();
                        if (leftKey < rightKey) {
                            return 1;
                        } else if (leftKey == rightKey) {
                            return 0;
                        } else {
                            return -1;
                        }
                    });
                    return sortedModels;
                }).mergeWith(channelListSubject)
                .doOnNext(models -> chatService.isSyncComplete().firstOrDefault(false).subscribe(isSyncComplete -> {
                    if (isSyncComplete) {
                        chatService.getPendingChatLogSender().resendAll();
                    }
                }));
    }

    public ChatChannelItemModel getItem(int position) {
        return items.get(position);
    }

    /**
     * The subscription group is created first because every step below adds to it. Friends and the
     * push flag are loaded before the state stream can start the channel pipeline.
     */
    public void start() {
        subscriptions = new CompositeSubscription();
        reloadFriends();
        refreshIfStale();
        // Resends pending messages every time sync state reports complete.
        subscriptions.add(chatService.isSyncComplete().subscribe(isSyncComplete -> {
            if (isSyncComplete) {
                chatService.getPendingChatLogSender().resendAll();
            }
        }));
        // Every state change stops the current channel pipeline; only LOGIN starts a new one, so
        // leaving the logged-in state stops the list updates.
        subscriptions.add(stateObservable.observeOn(AndroidSchedulers.mainThread()).doOnNext(snowState -> {
            if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
                loginSubscription.unsubscribe();
            }
        }).subscribe(snowState -> {
            switch (snowState) {
                case LOGIN:
                    loginSubscription = subscribeChannelData();
                    break;
                default:
                    break;
            }
        }));
        subscriptions.add(subscribeChatStream());
    }

    /**
     * Ids that Is.valid rejects are ignored without loading.
     */
    public void refreshChat(long channelId) {
        if (Is.valid(channelId)) {
            loadChatById(channelId);
        }
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.dataChangeListener = onDataChangeListener;
    }

    /**
     * The list enters the pipeline as is, without passing through channelModels or re-sorting.
     */
    public void updateChannels(List<ChatChannelViewChannelModel> viewChannelModels) {
        channelListSubject.onNext(viewChannelModels);
    }

    /**
     * Cancels any running load, then posts a new add-friends model for each add-friend type
     * emitted, from an io thread.
     */
    public void reloadFriends() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = friendService.getAddFriendTypes().subscribeOn(Schedulers.io()).subscribe(addFriendType -> {
            ChatChannelViewAddFriendsModel addFriendsModel = new ChatChannelViewAddFriendsModel();
            addFriendsModel.setAddFriendType(addFriendType);
            addFriendsSubject.onNext(addFriendsModel);
        }, throwable -> NLog.error(TAG, throwable));
    }

    /**
     * Fetches the chat off the main thread and feeds it into chatSubject, so it is applied by its
     * change type like any other event. No error handler is attached.
     */
    public void loadChatById(long channelId) {
        Observable.just(channelId).flatMap(chatService::getChat).subscribeOn(Schedulers.io()).subscribe(chatSubject::onNext);
    }

    /**
     * For the chat's new snaps whose download failed, fetches the latest log for each log id and
     * marks it READ_ALONE with its current view count. Chats without new snaps, and snaps without
     * an extra, are skipped.
     */
    public void reloadChat(long channelId) {
        chatService.getChat(channelId)
                .map(chat -> chat.getNewSnapChatLogs())
                .filter(chatLogs -> IsNotEmpty.check(chatLogs))
                .flatMap(chatLogs -> Observable.from(chatLogs))
                .filter(chatLog -> chatLog.getExtra() != null)
                .filter(chatLog -> RealmRunner.query(realm ->
                        DownloadMediaBO.getDownloadStatus(ExtraHelper.getMediaId(chatLog.getExtra())) == DownloadStatus.FAIL))
                .map(chatLog -> chatLog.getLogId())
                .flatMap(chatService::getLatestChatLog)
                .subscribeOn(Schedulers.io())
                .subscribe(chatLog -> chatService.updateReadStatus(chatLog.getChatId(), chatLog.getLogId(),
                        chatLog.getViewCount(), ReadStatus.READ_ALONE));
    }

    public void onPause() {

    }

    /**
     * Converts every chat in the first and later getAllChats emissions and sorts them with the
     * model's comparator. toSortedList emits only once the source completes.
     */
    public Observable<List<ChatChannelViewChannelModel>> getChannelList() {
        return chatService.getAllChats().flatMap(Observable::from)
                .map(this::toChannelModel).subscribeOn(Schedulers.io())
                .toSortedList(ChatChannelViewChannelModel.comparator);
    }

    /**
     * Emits a synthetic DELETED event, so the row disappears in the next batch of
     * getChannelUpdates without touching stored chats.
     */
    public void deleteChat(long chatId) {
        chatSubject.onNext(new SnowChat().setChatId(chatId).setChangeType(SnowChat.ChangeType.DELETED));
    }

    public void addFailedSend(long messageId) {
        failedSendIds.add(messageId);
    }

    /**
     * Stops the channel pipeline as well, since it is held outside the subscription group.
     */
    public void clearSubscriptions() {
        subscriptions.clear();
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
    }

    public void removeFailedSend(long messageId) {
        failedSendIds.remove(messageId);
    }

    /**
     * With notifications enabled, the turn-on-push row is hidden. With them disabled, it is shown
     * only once more than refreshInterval has passed since it was closed; for example, closed 8
     * days ago emits true, while closed 3 days ago emits nothing and keeps the previous value.
     */
    public void refreshIfStale() {
        if (!SettingsBO.areNotificationsEnabled()) {
            long closedTime = SettingsSharePref.getPrefs().getPleaseTurnUpPushCloseTime();
            if (System.currentTimeMillis() - closedTime > refreshInterval) {
                refreshSubject.onNext(true);
            }
        } else {
            refreshSubject.onNext(false);
        }
    }

    /**
     * Returns true only when the id was not already present.
     */
    public boolean addReplyChat(long chatId) {
        return replyChatIds.add(chatId);
    }

    public void stopRefreshing() {
        refreshSubject.onNext(false);
    }

    public int getItemCount() {
        return items.size();
    }

    public void clearReplyChats() {
        replyChatIds.clear();
    }

    /**
     * Returns a copy, so changes to the result do not affect reply icons.
     */
    public Set<Long> getReplyChatIds() {
        return new HashSet<>(replyChatIds);
    }

    /**
     * Reloads the add-friend types and re-checks the turn-on-push row, but leaves the channel
     * pipeline running.
     */
    public void reloadAll() {
        reloadFriends();
        refreshIfStale();
    }

    /**
     * Receives the diff of each rebuilt list on the main thread, after items already holds the new
     * rows.
     */
    public interface OnDataChangeListener {
        void onChanged(int position, int count, Object payload);

        void onMoved(int fromPosition, int toPosition);

        void onInserted(int position, int count);

        void onRemoved(int position, int count);
    }
}
