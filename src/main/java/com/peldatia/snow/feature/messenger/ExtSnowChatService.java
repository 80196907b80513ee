/*
 * Adapts the chat library's SnowChatService and ChatApi into the app's IExtSnowChatService. On top
 * of them it adds connection gating, profile lookups, media-download triggering and session-expiry
 * handling. Start-up runs through refresh(): it initialises the database if needed, then, once a
 * valid user exists, initCacheSubscription() and loadCache() load the chat cache, start the
 * background subscriptions and post an initialized event on the bus. clear() undoes this through
 * releaseAll() and clearCache(), which empty the shared CompositeSubscription, release the chat
 * service and post an uninitialized event. Several request methods first wait for a CONNECTED
 * lifecycle event through waitForConnected(); others delegate directly or combine cached chats
 * with profile lookups.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.message.ChatDownloadMediaInfoBO;
import com.peldatia.snow.bdo.message.DownloadMediaBO;
import com.peldatia.snow.business.CommonBO;
import com.peldatia.snow.business.MediaSender;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.DownloadMediaModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.messenger.channel.util.ChatChannelUtil;
import com.peldatia.snow.feature.messenger.chat.ChatLogViewModelConverter;
import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;
import com.peldatia.snow.feature.messenger.chat.struct.Event;
import com.peldatia.snow.feature.messenger.util.ChatLogDownloadUtil;
import com.peldatia.snow.network.MediaDownloadService;

import dagger.Lazy;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.snow.chat.ChatCommand;
import me.snow.chat.LifecycleEvent;
import me.snow.chat.SnowChatService;
import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.extra.ExtraHelper;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.iface.UserIdentifier;
import me.snow.chat.protocol.response.SetPrivateResponse;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatInfoResponse;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowCheckChatsResponse;
import me.snow.chat.repository.model.SnowLeaveResponse;
import me.snow.chat.repository.model.SnowPickpocketResponse;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.repository.model.SnowSetPublicResponse;
import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.ReadStatus;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.chat.struct.chat.PickpocketType;
import me.snow.chat.struct.chat.Source;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.chat.subject.ReadInfoSubject;
import me.snow.common.SnowApplication;
import me.snow.db.DBManager;
import me.snow.db.converter.ChatConfigActionConverter;
import me.snow.db.model.ChatConfigResolver;
import me.snow.db.model.DefaultChatConfigAction;
import me.snow.db.model.iface.IChatConfigAction;
import me.snow.db.model.iface.IChatModel;
import me.snow.db.model.iface.IPendingChatLogModel;
import me.snow.olaf.common.lang.Status;
import me.snow.olaf.common.util.CidUtils;
import me.snow.olaf.common.util.LidUtils;
import me.snow.utils.struct.Is;
import me.snow.utils.struct.IsEmpty;
import me.snow.utils.struct.IsNotEmpty;
import me.snow.voip.call.VoipService;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * <b>서비스에서 사용되는 view model service 함수들의 구현체</b>
 * <p>
 */
public class ExtSnowChatService implements IExtSnowChatService {

    static final String TAG = ExtSnowChatService.class.getSimpleName();

    /**
     * Supplies the default chat config action; getChatConfigAction keeps its plain
     * DefaultChatConfigAction while this is null.
     */
    ChatConfigResolver configResolver;

    UserProfileService userProfileService;
    SnowChatService chatService;
    ChatApi chatApi;
    FriendService friendService;
    UserIdentifier userIdentifier;
    SnowBus bus;
    CommonInfoSharedPref commonInfoPref;
    DBManager dbManager;
    PushService pushService;

    BadgeService badgeService;

    /**
     * Resolved through Lazy, so the VoIP service is created on the first get(), which loadCache
     * triggers.
     */
    Lazy<VoipService> voipService;

    /**
     * Holds the long-lived subscriptions started here (chat stream, member stream, expired-session
     * watcher, writing signal). releaseAll empties it with clear() rather than unsubscribe(), so
     * it stays usable for the next start-up.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Set by the first initCacheSubscription call that has a valid user and reset by releaseAll.
     * As a result, the auth info and the expired-session watcher are installed once per start-up
     * cycle.
     */
    private AtomicBoolean cacheLoading = new AtomicBoolean();
    /**
     * Wall-clock millis of the last check-chats response; its starting value of 0 means the first
     * getCheckChatsResponse call is not throttled.
     */
    long lastCheckChatsTime;

    // release 상태를 확인해야 할 필요가 있음.
    private AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Set to true by refresh and not reset anywhere in this class; isConnected reports its
     * negation.
     */
    private AtomicBoolean initStarted = new AtomicBoolean();


    /**
     * Lets the first lifecycle event through only if it is CONNECTED, then completes. Any other
     * first event shows an error window, and the result completes empty, so a flatMap chained
     * after it is skipped instead of failing.
     */
    private Observable<LifecycleEvent> waitForConnected() {
        return chatApi
                .lifecycle()
                .first()
                .doOnSubscribe(() -> NLog.debug(TAG, "isConnectedCalled"))
                .doOnNext(event -> {
                    NLog.debug(TAG, "isConnected lifecycleEvent : " + event.getType());
                    if (event.getType() != LifecycleEvent.Type.CONNECTED) {
                        ErrorWindowCompat.show(R.string.ext_snow_chat_service);
                    }
                })
                .filter(event -> event.getType() == LifecycleEvent.Type.CONNECTED);
    }

    // Requests download of the media attached to received chat logs.
    private void subscribeChatStream() {
        // Each non-empty batch from chatLogStream becomes exactly one list of MessageIdentifiers
        // for MediaDownloadService. Because && binds tighter than ||, a log passes the first
        // filter if it comes from another user and is not VIDEO_CHAT, or if it is in a MEMO chat,
        // or if it is VIDEO_CHAT, IMAGE, VIDEO or GIF_IMAGE. Every log is dropped while no valid
        // current user id exists. A batch whose logs are all filtered out still yields an empty
        // list.
        subscriptions.add(
                chatService
                        .chatLogStream()
                        .filter(IsNotEmpty::check)
                        .flatMap(chatLogs -> Observable.from(chatLogs)
                                .filter(chatLog -> Is.valid(getCurrentUserId()))
                                .filter(chatLog -> chatLog.getSenderId() != getCurrentUserId().longValue() && chatLog.getType() != ChatLogType.VIDEO_CHAT
                                        || CidUtils.getChatType(chatLog.getChatId()).equals(ChatType.MEMO) || chatLog.getType() == ChatLogType.VIDEO_CHAT
                                        || chatLog.getType() == ChatLogType.IMAGE || chatLog.getType() == ChatLogType.VIDEO || chatLog.getType() == ChatLogType.GIF_IMAGE)
                                .toList()
                                .flatMap(list -> ChatLogDownloadUtil.filterDownloadable(list).toList(), (list, downloadable) -> downloadable, 1)
                                .flatMap(Observable::from, 1)
                                .map(chatLog -> {
                                    // media of a locally sent chat log is already on the device
                                    if (chatLog.getLocalId() > 0 && chatLog.getExtra() != null) {
                                        String mediaKey = ExtraHelper.getMediaKey(chatLog.getExtra());
                                        if (!StringUtils.isEmpty((CharSequence) mediaKey)) {
                                            // Marking the key SUCCESS here means the Realm check
                                            // below keeps this log only when the file at its
                                            // stored media path is missing.
                                            DownloadMediaBO.setDownloadStatusOf(mediaKey, DataModelConstants.DownloadStatus.SUCCESS);
                                        }
                                    }
                                    return chatLog;
                                })
                                .filter(chatLog -> chatLog != null)
                                .filter(chatLog -> chatLog.getExtra() != null && !StringUtils.isEmpty((CharSequence) chatLog.getExtra().toString()))
                                .filter(chatLog -> CommonBO.isSyncAllowed() || chatLog.getType() == ChatLogType.VIDEO_CHAT)
                                .map(chatLog -> new MessageIdentifier(ExtraHelper.getMediaKey(chatLog.getExtra()), chatLog.getLogId(),
                                        chatLog.getSenderId(), chatLog.getChatId(), chatLog.getViewCount()))
                                .filter(identifier -> StringUtils.isNotEmpty((CharSequence) identifier.getKey()))
                                .filter(identifier -> RealmRunner.query(realm -> {
                                    // Decides per key whether a download is still needed. No
                                    // stored record or a FAIL record drops the key, a SUCCESS
                                    // record keeps it only when its file is gone, and any other
                                    // status keeps it. Example: a SUCCESS record whose media path
                                    // no longer exists passes and is downloaded again; distinct
                                    // then removes repeated keys.
                                    DownloadMediaModel model = DownloadMediaBO.getDownloadMedia(realm, identifier.getKey());
                                    if (model == null) {
                                        return false;
                                    } else if (model.getDownloadStatus() == DataModelConstants.DownloadStatus.FAIL.getCode()) {
                                        return false;
                                    } else if (model.getDownloadStatus() == DataModelConstants.DownloadStatus.SUCCESS.getCode()) {
                                        return !FileUtils.fileExists(model.getMediaPath());
                                    } else {
                                        return true;
                                    }
                                }))
                                .distinct(MessageIdentifier::getKey)
                                .toList())
                        .subscribeOn(Schedulers.io())
                        .subscribe(identifiers -> MediaDownloadService.start(NbApplication.getAppContext(), DataModelConstants.ContentType.MESSAGE, identifiers),
                                throwable -> NLog.error(TAG, throwable))
        );
    }

    /**
     * Keeps the friend list's chat link and last-activity time in step with chat membership. Known
     * friends and the current user are updated at once, with the time taken from the chat's last
     * log id. For any other member the profile is fetched first, and the update runs only if that
     * user is a friend or the current user afterwards. maxConcurrent 1 handles one pair at a time,
     * and the emitted profiles are not used further.
     */
    private void subscribeChatList() {
        subscriptions.add(
                chatService
                        .chatMemberStream()
                        .flatMap(pair -> {
                            SnowChat chat = pair.first;
                            long uid = pair.second;
                            Observable<SnowProfile> observable;
                            if (!friendService.isFriend(uid) && !UserBO.isCurrentUserSeq(uid)) {
                                observable = Observable.just(Long.valueOf(uid))
                                        .flatMap(this::getProfile, 1)
                                        .doOnNext(profile -> {
                                            if (friendService.isFriend(uid) || UserBO.isCurrentUserSeq(uid)) {
                                                long time = LidUtils.getTime(chat.getLastLogId());
                                                friendService.updateFriend(uid, chat.getChatId(), time);
                                            }
                                        });
                            } else {
                                long time = LidUtils.getTime(chat.getLastLogId());
                                friendService.updateFriend(uid, chat.getChatId(), time);
                                observable = Observable.empty();
                            }
                            return observable;
                        }, 1)
                        .doOnError(throwable -> {
                        })
                        .filter(profile -> profile != null)
                        .subscribeOn(Schedulers.io())
                        .subscribe(profile -> {
                        }));
    }

    /**
     * Read on each call rather than stored, so every filter and check sees the id as
     * UserIdentifier reports it at that moment.
     */
    final Long getCurrentUserId() {
        return userIdentifier.getUid();
    }

    /**
     * Called from loadCache after the cache is loaded. Badges are updated once, on the first true
     * value from isSyncComplete. That subscription is not added to subscriptions, so releaseAll
     * does not cancel it.
     */
    private void startSubscriptions() {
        subscribeChatStream();
        subscribeChatList();
        pushService.subscribePushHandlers();
        isSyncComplete()
                .first(Boolean::booleanValue)
                .subscribe(aBoolean -> badgeService.update());
    }

    @Override
    public Observable<SnowChat> getChat(long chatId) {
        return chatService.getChat(chatId);
    }

    @Override
    public Observable<List<SnowChatLog>> getChatLogs(long cId, long lid, int limit) {
        return chatService.getChatLogs(cId, lid, limit);
    }

    @Override
    public Observable<SnowPickpocketResponse> pickpocket(long chatId, long to, long lid, PickpocketType direction) {
        return chatService.pickpocket(chatId, to, lid, direction);
    }

    @Override
    public Observable<SnowSetPublicResponse> setPublic(long chatId, String publicName, int publicType) {
        // As with every waitForConnected caller, nothing is sent and the result completes empty
        // unless the first lifecycle event is CONNECTED.
        return waitForConnected().flatMap(lifecycleEvent -> chatService.setPublic(chatId, publicName, publicType));
    }

    @Override
    public Observable<ChatLogViewModel> getChatLogViewModel(long chatId,
                                                            List<Long> uids,
                                                            ChatLogType type,
                                                            String text,
                                                            Long localId) {

        // The text is passed twice to sendMessage, and a localId that is not valid is replaced by
        // a freshly generated log id. The sent log is converted relative to the current user id.
        return chatService.sendMessage(chatId, uids, type, text, text,
                (Is.valid(localId) ? localId : LidUtils.generate()))
                .map(chatLog -> ChatLogViewModelConverter.convert(chatLog, getCurrentUserId().longValue()));
    }

    @Override
    public Observable<SnowChatLog> sendChatLog(long chatId, ChatLogType type, String data, String key, long append, long localId) {
        return chatService
                .sendChatLog(chatId, type, data, key, append, localId, getCurrentUserId() == localId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SnowLeaveResponse> leaveChat(long chatId, boolean leaveAfterLogout) {
        // The callback given to leaveChat removes the friend entry for this chat, using the chat's
        // last log id.
        return waitForConnected()
                .flatMap(lifecycleEvent -> chatService.leaveChat(chatId, leaveAfterLogout,
                        chat -> friendService.deleteFriend(chatId, chat.getLastLogId())));
    }

    @Override
    public Observable<SnowProfile> getProfile(Long userId) {
        return userProfileService.getProfile(userId);
    }

    @Override
    public Observable<SetPrivateResponse> setPrivate(Long chatId, Boolean isPrivate) {
        return waitForConnected()
                .flatMap(lifecycleEvent -> chatService.setPrivate(chatId, isPrivate));

    }

    @Override
    public Observable<SnowChatLog> findChatLog(Long chatId, Collection<Long> lids) {
        return waitForConnected()
                .flatMap(lifecycleEvent -> chatService.findChatLog(chatId, lids));
    }

    @Override
    public Observable<SnowChatLog> findChatLogByKey(String key) {
        // Tries the log id cached for this key first. When none is stored (id not above 0) or that
        // lookup emits nothing, switchIfEmpty falls back to a search by key, and a found log's id
        // is saved so the next call takes the cached path. The fallback Observable is created when
        // this method runs but only subscribed when the first path is empty.
        return Observable
                .just(key)
                .flatMap(tmpKey -> {
                    long logId = ChatDownloadMediaInfoBO.getLid(key);
                    Observable<SnowChatLog> observable;
                    if (logId > 0L) {
                        observable = chatService.getChatLog(logId);
                    } else {
                        observable = Observable.empty();
                    }
                    return observable;
                })
                .switchIfEmpty(
                        chatService.findChatLogByKey(key)
                                .doOnNext(chatLog -> {
                                    if (chatLog != null) {
                                        ChatDownloadMediaInfoBO.saveLid(key, chatLog.getLogId());
                                    }
                                })
                                .doOnError(throwable -> NLog.error(TAG, throwable))
                );
    }

    @Override
    public Observable<List<SnowProfile>> getProfiles(Collection<Long> uids) {
        return userProfileService.getProfilesByIds(uids);
    }

    @Override
    public Observable<SnowChat> getChats(List<Long> ids) {
        // Passes a null source through to openChat.
        return getChatsBySource(ids, null);
    }

    @Override
    public Observable<SnowChat> getChatsBySource(List<Long> ids, Source source) {
        return waitForConnected()
                .flatMap(lifecycleEvent -> chatService.openChat(ids, source));
    }

    @Override
    public void clear() {
        // Nothing is released while MediaSender reports a send in progress, so a clear() during
        // sending is skipped rather than deferred. releaseAll runs before clearCache.
        synchronized (this) {
            if (!MediaSender.isSending()) {
                NLog.debug(TAG, "finalizeInstance");
                this.releaseAll();
                this.clearCache();
            }
        }
    }

    @Override
    public void updateReadStatus(long chatId, long chatType, int readCount, ReadStatus status) {
        // Sent only when a valid user id exists; the response and any error are ignored.
        Long currentUserId = getCurrentUserId();
        if (Is.valid(currentUserId)) {
            chatService.updateReadStatus(chatId, currentUserId.longValue(), chatType, readCount, status)
                    .subscribe(snowSnapReadResponse -> {

                    }, throwable -> {
                    });
        }
    }

    @Override
    public void updatePendingStatus(long localId, ChatLogPendingStatus pendingStatus) {
        chatService.updatePendingStatus(localId, pendingStatus);
    }

    @Override
    public void deleteChatLog(long chatId, long logId) {
        chatService.deleteChatLog(chatId, logId);
    }

    @Override
    public PendingChatLogSender getPendingChatLogSender() {
        // PendingChatLogSender is satisfied by a method reference, so each call goes straight to
        // chatService.resendPendingChatLogs.
        return chatService::resendPendingChatLogs;
    }

    @Override
    public void onProfileEvent(Event event, SnowProfile profile) {
        userProfileService.onProfileEvent(event, profile);
    }

    @Override
    public boolean hasChat(long chatId, long roomNo) {
        return chatService.hasChat(chatId, roomNo);
    }

    @Override
    public IChatConfigAction getChatConfigAction(Long roomNo) {

        // Starts from a DefaultChatConfigAction with a timeout of 86400, which is returned as is
        // when roomNo is empty or the chat service or resolver is missing. Otherwise the cached
        // chat's config is converted with the resolver default as fallback. A chat that is not
        // cached or has no config gets the resolver default itself, discarding the 86400 action.
        IChatConfigAction chatConfigAction = new DefaultChatConfigAction();
        ((DefaultChatConfigAction) chatConfigAction).setTimeout(86400L);
        if (!IsEmpty.check(roomNo) && chatService != null && configResolver != null) {
            SnowChat snowChat = chatService.findChat(roomNo.longValue());
            if (snowChat != null && snowChat.getChatConfig() != null) {
                chatConfigAction = ChatConfigActionConverter.convert(snowChat.getChatConfig(), configResolver.getDefaultAction());
            } else {
                chatConfigAction = configResolver.getDefaultAction();
            }
        }
        return chatConfigAction;
    }

    @Override
    public Observable<List<SnowChatLog>> getPendingChatLogs(long readLid) {
        return chatService.getPendingChatLogs(readLid);
    }

    @Override
    public Observable<Boolean> checkAvailable(String key) {
        // Emits true when findChatLogByKey yields at least one log for the key and false when it
        // yields none; an error from the lookup passes through.
        return findChatLogByKey(key)
                .isEmpty()
                .map(aBoolean -> !aBoolean);
    }

    @Override
    public Observable<List<SnowProfile>> getProfileList(Collection<Long> uids) {
        // A uid with no profile falls back to a profile holding only its user id, so every uid is
        // represented. flatMap does not keep input order, which the final sort with
        // profileComparator makes irrelevant.
        return Observable
                .from(uids)
                .flatMap(uid -> userProfileService
                        .getProfile(uid.longValue())
                        .defaultIfEmpty(new SnowProfile().setUserId(uid.longValue())))
                .toSortedList(UserProfileHelper.profileComparator);
    }

    @Override
    public boolean isInitialized() {
        // Returns the released flag: true after releaseAll, false once refresh has finished.
        synchronized (this) {
            return released.get();
        }
    }

    @Override
    public Observable<SnowChatLog> getLatestChatLog(long chatId) {
        return chatService.getChatLog(chatId);
    }

    @Override
    public boolean isConnected() {
        // True until refresh has run for the first time, false afterwards.
        return !initStarted.get();
    }

    @Override
    public ChatConfigResolver getChatConfigResolver() {
        return this.configResolver;
    }

    @Override
    public Observable<SnowChat> getChatForUser(long to) {
        return waitForConnected()
                .flatMap(lifecycleEvent -> chatService.getChatForUser(to));
    }

    @Override
    public Observable<ReadInfoSubject> getReadInfo(long chatId) {
        return chatService.getReadInfo(chatId);
    }

    @Override
    public void refresh() {
        synchronized (this) {
            initStarted.compareAndSet(false, true);
            NLog.debug(TAG, "initAll START: isReleased: " + isInitialized());
            if (!isSyncing()) {
                NLog.debug(TAG, "initAll initDB");

                // Called for its side effect of initialising the database; the result is ignored,
                // and isSyncing is checked again below.
                isActive();
            }
            // Short-circuiting makes initCacheSubscription run last, so cacheLoading is claimed
            // only when the database is initialised and the cache is not yet loaded.
            if (isSyncing() && !isCacheLoaded() && initCacheSubscription()) {
                NLog.debug(TAG, "initAll loadCache");
                loadCache();
            }
            // Cleared even when the cache was not loaded, for example when no valid user exists
            // yet.
            released.set(false);
            NLog.debug(TAG, "initAll END: isReleased: " + isInitialized());
        }
    }

    @Override
    public Observable<IPendingChatLogModel> getPendingChatLog(long chatId) {
        return chatService.getPendingChatLog(chatId);
    }

    @Override
    public boolean isActive() {
        // Initialises the database and returns the manager's result; refresh calls it when
        // isSyncing is false.
        return dbManager.initDB();
    }

    @Override
    public Observable<Boolean> isMuted(long chatId) {
        return chatService.isMuted(chatId);
    }

    public boolean loadCache() {
        // Acts only on an initialised database and returns false in every case. Steps: load the
        // cache, start the subscriptions, create the VoIP service, then announce initialized=true.
        // A repeated call repeats all of them, adding the stream subscriptions again; refresh
        // calls it only while isCacheLoaded is false.
        if (isSyncing()) {
            chatService.loadCache();

            startSubscriptions();

            voipService.get();
            bus.post(SnowChatServiceEvent.builder().setInitialized(true).build());
        }
        return false;
    }

    @Override
    public Observable<Boolean> isSyncComplete() {
        return chatService.isSyncComplete();
    }

    @Override
    public Observable<me.snow.utils.struct.Pair<Long, Long>> getRange(long userId) {
        // Works on the io scheduler to find the chat a user shares with the current user, together
        // with that chat's last log id.
        return Observable
                .just(Long.valueOf(userId))
                .observeOn(Schedulers.io())
                .flatMap(uid -> {
                    long chatId = friendService.getFriendId(uid.longValue());
                    Observable<me.snow.utils.struct.Pair<Long, Long>> observable;
                    // A friend entry with a chat id above 0 answers directly from findChat.
                    // Otherwise the cached non-group chats with members are searched. A one-member
                    // chat matches only if it is MEMO and uid is the current user; larger chats
                    // match when they hold both uid and the current user. Each match emits
                    // (chatId, lastLogId); with no match the result is (friend chat id, 0), e.g.
                    // (0, 0) when getFriendId returned 0.
                    if (chatId > 0L) {
                        observable = Observable.just(new me.snow.utils.struct.Pair<>(Long.valueOf(chatId),
                                Long.valueOf(chatService.findChat(chatId).getLastLogId())));
                    } else {
                        observable = Observable.just(chatService.getCachedChats())
                                .flatMap(Observable::from)
                                .filter(chat -> !CollectionUtils.isEmpty((Collection) chat.getMemberIds()))
                                .filter(chat -> CidUtils.getChatType(chat.getChatId()) != ChatType.GROUP)
                                .filter(chat -> {
                                    // a memo chat of the user, or a chat holding both the user and the current user
                                    ChatType type = CidUtils.getChatType(chat.getChatId());
                                    if (chat.getMemberIds().size() == 1) {
                                        return type == ChatType.MEMO && UserBO.isCurrentUserSeq(uid.longValue());
                                    }
                                    boolean hasMe = false;
                                    boolean hasUser = false;
                                    for (Long memberId : chat.getMemberIds()) {
                                        long member = memberId;
                                        if (member == uid.longValue()) {
                                            hasUser = true;
                                        } else if (UserBO.isCurrentUserSeq(member)) {
                                            hasMe = true;
                                        }
                                    }
                                    return hasMe & hasUser;
                                })
                                .map(chat -> new me.snow.utils.struct.Pair<>(Long.valueOf(chat.getChatId()), Long.valueOf(chat.getLastLogId())))
                                .defaultIfEmpty(new me.snow.utils.struct.Pair<>(Long.valueOf(chatId), 0L));
                    }
                    return observable;
                });
    }

    @Override
    public Observable<List<SnowChatLog>> getUnsentChatLogs(long chatId) {
        return chatService.getUnsentChatLogs(chatId);
    }


    @Override
    public boolean isSyncing() {
        // Reports whether the database is initialised; refresh and loadCache use this as their
        // gate.
        return dbManager.isInitialized();
    }

    @Override
    public Observable<SnowChat> getDirectChat(long chatId) {
        return chatService.getDirectChat(chatId);
    }


    public boolean isCacheLoaded() {
        return chatService.isCacheLoaded();
    }

    @Override
    public Observable<List<SnowProfile>> getMembers(long chatId) {
        // Searches only the cached chats, so a chat that is not in the cache emits nothing.
        return Observable.from(chatService.getCachedChats())
                .filter(chat -> chat.getChatId() == chatId)
                .flatMap(chat -> userProfileService.getProfilesByIds(chat.getMemberIds()));
    }

    public boolean initCacheSubscription() {
        // Returns false without side effects when no valid user is known, and true otherwise. Only
        // the call that flips cacheLoading from false to true sets the auth info and subscribes
        // the expired-session watcher; releaseAll resets the flag.
        Long currentUserId = getCurrentUserId();
        if (Is.valid(currentUserId)) {
            if (cacheLoading.compareAndSet(false, true)) {

                chatService.setAuthInfo(SnowApplication.getInstance().getAuthInfo());

                // on an expired session the user is signed out and sent back to the splash screen
                subscriptions.add(chatApi.responses().subscribe(response -> {
                    // The user id is re-checked, so an expiry response arriving after sign-out
                    // does nothing. clear() runs after the session data is dropped and before the
                    // splash screen opens.
                    if (Is.valid(getCurrentUserId()) && response.getStatus() == Status.EXPIRED_SESSION) {
                        NbApplication.getInstance().setLogoutMessage(response.getMessage());
                        NbApplication.getInstance().getAppComponent().userSessionHelper().clearSessionData();
                        clear();
                        SplashActivity.start(NbApplication.getAppContext());
                    }
                }));
                return true;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public Observable<SnowChatInfoResponse> getChatInfo(long chatId) {
        return chatService.getChatInfo(chatId);
    }

    public void clearCache() {
        chatService.clearCache();
    }

    @Override
    public Observable<IChatModel> getChatModel(long chatId) {
        return chatService.getChatModel(chatId);
    }

    public void releaseAll() {
        NLog.debug(TAG, "release START: isReleased:" + isInitialized());

        // clear() unsubscribes the members but, unlike unsubscribe(), leaves the composite open,
        // so later add calls still take effect.
        if (!subscriptions.isUnsubscribed() && subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }

        chatService.release();

        userProfileService.clearProfiles();

        // Listeners get initialized=false before the released flag flips. cacheLoading is reset
        // last, so the next initCacheSubscription installs the auth info and watcher again.
        bus.post(SnowChatServiceEvent.builder().setInitialized(false).build());
        released.set(true);
        NLog.debug(TAG, "release END: isReleased:" + isInitialized());

        cacheLoading.compareAndSet(true, false);
    }

    @Override
    public Observable<SnowChat> getCurrentChat() {
        return chatService.getCurrentChat();
    }

    @Override
    public Observable<Long> getUnreadCount(long chatId) {
        // Emits a member id: the only member of a one-member MEMO or personal chat, or the member
        // other than the current user in a two-member DIRECT or personal chat. It emits nothing
        // for other chats, left chats or chats without members.
        return getChat(chatId)
                .filter(snowChat -> IsNotEmpty.check(snowChat.getMemberIds()))
                .filter(snowChat -> !snowChat.isLeft())
                .concatMap(snowChat -> {
                    ChatType type = CidUtils.getChatType(snowChat.getChatId());
                    Observable<Long> observable;
                    if (snowChat.getMemberIds().size() == 1 && (type == ChatType.MEMO || snowChat.isPersonal())) {
                        observable = Observable.from(snowChat.getMemberIds()).take(1);
                    } else if (snowChat.getMemberIds().size() == 2 && (type == ChatType.DIRECT || snowChat.isPersonal())) {
                        observable = Observable.from(snowChat.getMemberIds())
                                .filter(memberId -> !UserBO.isCurrentUserSeq(memberId.longValue()))
                                .take(1);
                    } else {
                        observable = Observable.empty();
                    }
                    return observable;
                });

    }

    @Override
    public Observable<List<SnowChat>> getAllChats() {
        return Observable.just(chatService.getCachedChats());
    }

    @Override
    public Observable<Long> getLastReadTime(long chatId) {
        return getChat(chatId).map(SnowChat::getLastReadTime);
    }

    @Override
    public Observable<Long> getPartnerSeq(long chatId) {
        // Returns the first member who is not the current user, or the sole member of a one-member
        // chat; null is emitted when no member qualifies.
        return getChat(chatId).map(snowChat -> {
            for (Long memberId : snowChat.getMemberIds()) {
                if (snowChat.getMemberIds().size() == 1 || !UserBO.isCurrentUserSeq(memberId)) {
                    return memberId;
                }
            }
            return null;
        });
    }

    @Override
    public Observable<Long> getLastReadSeq(long chatId) {
        return getChat(chatId).map(SnowChat::getLastReadLid);
    }

    @Override
    public Observable<String> getChatTitle(long chatId) {
        // Pairs the member profiles with the CHAT_TITLE value from the chat's public entries, or
        // an empty string when there is none, and lets ChatChannelUtil build the title from both.
        return getChat(chatId)
                .flatMap(snowChat -> Observable.zip(
                        getProfiles(snowChat.getMemberIds()),
                        Observable.just(snowChat)
                                .map(SnowChat::getChatPublics)
                                .filter(IsNotEmpty::check)
                                .flatMap(Observable::from)
                                .filter(chatPublic -> chatPublic.getType() == ChatPublicType.CHAT_TITLE)
                                .map(ChatPublic::getValue)
                                .defaultIfEmpty(""),
                        (profiles, title) -> ChatChannelUtil.getChatChannelTitle(chatId, title, profiles)));
    }


    @Override
    public void reset() {
        // Clears the database before the chat service resets its chats and then its chat logs.
        dbManager.clear();
        chatService.resetChats();
        chatService.resetChatLogs();
    }

    @Override
    public Observable<SnowChatLog> getLastChatLog() {
        return chatService.getLastChatLog();
    }

    @Override
    public void start() {
        NLog.debug(TAG, "sendWriting");
        // Kept in subscriptions, so releaseAll cancels a signal still in flight; failures are only
        // logged.
        subscriptions.add(chatApi
                .sendWriting()
                .subscribeOn(Schedulers.io())
                .subscribe(snowWritingResponse -> NLog.debug(TAG, "sendWriting success"), throwable -> {
                    NLog.debug(TAG, "sendWriting fail");
                    NLog.error(TAG, throwable);
                }));
    }

    @Override
    public Observable<List<SnowProfile>> getFriendProfiles() {
        return userProfileService.getProfiles();
    }

    @Override
    public Subject<SnowChat, SnowChat> getChatSubject() {
        return chatService.getChatSubject();
    }

    @Override
    public Observable<SnowCheckChatsResponse> getCheckChatsResponse() {

        // The cool time is read on each call and treated as seconds. Example: with a cool time of
        // 30 and a last response 10000 ms ago, 10000 < 30000, so the result completes empty
        // without a request. After 30 s, checkChats runs and its response updates
        // lastCheckChatsTime. Only a response updates it, so a failed check does not throttle the
        // next call.
        final long coolTime = chatApi.getCommand(ChatCommand.CHECK_CHATS).getCoolTime();

        // no request while the command's cool time (in seconds) has not passed since the last check
        return Observable
                .just(Long.valueOf(lastCheckChatsTime))
                .flatMap(prev -> {
                    Observable<Long> observable;
                    if (System.currentTimeMillis() - prev < 1000L * coolTime) {
                        observable = Observable.empty();
                    } else {
                        observable = Observable.just(prev);
                    }
                    return observable;
                })
                .flatMap(prev -> chatService.checkChats(null, true))
                .doOnNext(snowCheckChatsResponse -> lastCheckChatsTime = System.currentTimeMillis());
    }

    @Override
    public BadgeService getBadgeService() {
        return badgeService;
    }

    @Override
    public Observable<Boolean> isNotificationEnabled() {
        return chatService.isNotificationEnabled();
    }

}
