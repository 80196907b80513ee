/*
 * Keeps the messenger's chats and logs in step across the local database, an in-memory repository
 * and the chat server. loadCache must run first: it opens the database, fills the repository with
 * prepared chats, subscribes to every push kind and signs in. Each later CONNECTED event runs a
 * full chat sync and then resends the pending logs. Each change follows the same route: a helper
 * writes it to the database and repository, prepare recomputes read positions, unread snaps and
 * the pending log, and the chat goes out on chatSubject (with member pairs on chatMembers when
 * published in full). Per-chat ReadCounters are shared with the logs handed out, so those logs
 * count unread readers against the latest positions.
 */
package me.snow.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.helper.ChatLogsHelper;
import me.snow.chat.helper.ChatRoomHelper;
import me.snow.chat.helper.CheckChatsHelper;
import me.snow.chat.helper.CreateReceiveHelper;
import me.snow.chat.helper.InviteReceiveHelper;
import me.snow.chat.helper.LeaveReceiveHelper;
import me.snow.chat.helper.NewSnapLogHelper;
import me.snow.chat.helper.PendingChatLogHelper;
import me.snow.chat.helper.PickPocketReceiveHelper;
import me.snow.chat.helper.ReadHelper;
import me.snow.chat.helper.ReadReceiveHelper;
import me.snow.chat.helper.SetPublicReceiveHelper;
import me.snow.chat.helper.SnapReadAlertReceiveHelper;
import me.snow.chat.helper.SnapReadReceiveHelper;
import me.snow.chat.helper.SyncChatsHelper;
import me.snow.chat.helper.SyncLogsHelper;
import me.snow.chat.helper.SyncReadHelper;
import me.snow.chat.helper.WriteHelper;
import me.snow.chat.helper.WriteReceiveHelper;
import me.snow.chat.helper.WritingReceiveHelper;
import me.snow.chat.iface.AuthInfo;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.protocol.response.ProfileUpdatedResponse;
import me.snow.chat.protocol.response.ReadResponse;
import me.snow.chat.protocol.response.SetPrivateResponse;
import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.SnapRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatInfoResponse;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowCheckChatsResponse;
import me.snow.chat.repository.model.SnowLeaveResponse;
import me.snow.chat.repository.model.SnowPickpocketResponse;
import me.snow.chat.repository.model.SnowSetPublicReceive;
import me.snow.chat.repository.model.SnowSetPublicResponse;
import me.snow.chat.repository.model.SnowSnapReadResponse;
import me.snow.chat.repository.model.SnowWriteReceive;
import me.snow.chat.repository.model.SnowWritingResponse;
import me.snow.chat.service.CleanupService;
import me.snow.chat.struct.ReadStatus;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.chat.struct.chat.PickpocketType;
import me.snow.chat.struct.chat.Source;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.chat.subject.ReadInfoSubject;
import me.snow.db.DBManager;
import me.snow.db.converter.IChatModelConverter;
import me.snow.db.dao.SnowChatDao;
import me.snow.db.dao.SnowChatDetailDao;
import me.snow.db.dao.SnowChatLogDao;
import me.snow.db.dao.SnowChecksumDao;
import me.snow.db.dao.SnowPendingChatDao;
import me.snow.db.dao.SnowPendingChatLogDao;
import me.snow.db.model.iface.IChatModel;
import me.snow.db.model.iface.IPendingChatLogModel;
import me.snow.db.util.ReadUtil;
import me.snow.olaf.common.util.LidUtils;
import me.snow.utils.struct.Pair;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * The messenger. Chats and logs are kept in the local database and in memory; after sign-in the
 * chat list is synced from the server, unsent logs are sent again, and the server's pushes
 * (writes, reads, invites, leaves, settings, snap reads, captures, typing) update both.
 */
public class SnowChatServiceImpl implements SnowChatService {
    /**
     * Every collaborator comes in through the constructor; none is created here.
     */
    private final ChatApi chatApi;
    private final SnowChatDao chatDao;
    private final SnowChatDetailDao chatDetailDao;
    private final SnowChatLogDao chatLogDao;
    private final SnowChecksumDao checksumDao;
    private final SnowPendingChatLogDao pendingChatLogDao;
    private final SnowPendingChatDao pendingChatDao;
    private final DBManager dbManager;
    private final SyncChatsHelper syncChatsHelper;
    private final ChatLogsHelper chatLogsHelper;
    private final WriteReceiveHelper writeReceiveHelper;
    private final ReadReceiveHelper readReceiveHelper;
    private final InviteReceiveHelper inviteReceiveHelper;
    private final LeaveReceiveHelper leaveReceiveHelper;
    private final SetPublicReceiveHelper setPublicReceiveHelper;
    private final PickPocketReceiveHelper pickPocketReceiveHelper;
    private final SnapReadReceiveHelper snapReadReceiveHelper;
    private final WritingReceiveHelper writingReceiveHelper;
    private final SnapReadAlertReceiveHelper snapReadAlertReceiveHelper;
    private final CreateReceiveHelper createReceiveHelper;
    private final SyncLogsHelper syncLogsHelper;
    private final WriteHelper writeHelper;
    private final SyncReadHelper syncReadHelper;
    private final ChatRepository<SnowChat> chatRepository;
    private final ReadHelper readHelper;
    private final ChatRoomHelper chatRoomHelper;
    private final NewSnapLogHelper newSnapLogHelper;
    private final CleanupService cleanupService;
    private final SnapRepository snapRepository;
    private final PendingChatLogHelper pendingChatLogHelper;
    private final SnowPublishService snowPublishService;
    /** The lid of the last system (feed) log added, so each is handled once. */
    private final AtomicLong lastSysAddFeedLid;
    private final CheckChatsHelper checkChatsHelper;
    private final ReadUtil readUtil;

    /**
     * Lets loadCache run once until release sets it back to false.
     */
    private final AtomicBoolean cacheLoaded = new AtomicBoolean();
    /**
     * Starts false and replays the latest value to new subscribers. It turns true after a
     * successful sync and false after a failed one or release.
     */
    private final BehaviorSubject<Boolean> syncComplete = BehaviorSubject.create(false);
    /**
     * Hot stream of changed chats; subscribers see only changes made after they subscribe.
     */
    private final Subject<SnowChat, SnowChat> chatSubject = new SerializedSubject<>(PublishSubject.create());
    private final Subject<List<SnowChatLog>, List<SnowChatLog>> chatLogs = new SerializedSubject<>(PublishSubject.create());
    private final Subject<Pair<SnowChat, Long>, Pair<SnowChat, Long>> chatMembers = new SerializedSubject<>(PublishSubject.create());
    private final Subject<SnowChatLog, SnowChatLog> receivedLogs = new SerializedSubject<>(PublishSubject.create());
    private final Subject<SnowSnapReadResponse, SnowSnapReadResponse> snapReadAlerts = new SerializedSubject<>(PublishSubject.create());
    private final Subject<SnowPickpocketResponse, SnowPickpocketResponse> pickpockets = new SerializedSubject<>(PublishSubject.create());
    private final Subject<SnowWritingResponse, SnowWritingResponse> writings = new SerializedSubject<>(PublishSubject.create());
    /**
     * One ReadCounter per chat, made lazily by counter(). Logs keep a reference to it, so each
     * update changes the unread count of every log of that chat.
     */
    private final ConcurrentHashMap<Long, ReadCounter> readCounters = new ConcurrentHashMap<>();
    /**
     * A subject exists only after getReadInfo asks for the chat; updateReadInfo feeds only
     * subjects that already exist.
     */
    private final ConcurrentHashMap<Long, BehaviorSubject<ReadInfoSubject>> readInfos = new ConcurrentHashMap<>();
    /** Local ids of the logs being written now, so a resend does not write them twice. */
    private final java.util.Set<Long> sendingLocalIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    /**
     * Holds the push and lifecycle subscriptions made by loadCache, which release clears.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private volatile AuthInfo authInfo;

    public SnowChatServiceImpl(ChatApi chatApi, SnowChatDao chatDao, SnowChatDetailDao chatDetailDao,
                               SnowChatLogDao chatLogDao, SnowChecksumDao checksumDao,
                               SnowPendingChatLogDao pendingChatLogDao, SnowPendingChatDao pendingChatDao,
                               DBManager dbManager, SyncChatsHelper syncChatsHelper, ChatLogsHelper chatLogsHelper,
                               WriteReceiveHelper writeReceiveHelper, ReadReceiveHelper readReceiveHelper,
                               InviteReceiveHelper inviteReceiveHelper, LeaveReceiveHelper leaveReceiveHelper,
                               SetPublicReceiveHelper setPublicReceiveHelper,
                               PickPocketReceiveHelper pickPocketReceiveHelper,
                               SnapReadReceiveHelper snapReadReceiveHelper, WritingReceiveHelper writingReceiveHelper,
                               SnapReadAlertReceiveHelper snapReadAlertReceiveHelper,
                               CreateReceiveHelper createReceiveHelper, SyncLogsHelper syncLogsHelper,
                               WriteHelper writeHelper, SyncReadHelper syncReadHelper,
                               ChatRepository<SnowChat> chatRepository, ReadHelper readHelper,
                               ChatRoomHelper chatRoomHelper, NewSnapLogHelper newSnapLogHelper,
                               CleanupService cleanupService, SnapRepository snapRepository,
                               PendingChatLogHelper pendingChatLogHelper, SnowPublishService snowPublishService,
                               AtomicLong lastSysAddFeedLid, CheckChatsHelper checkChatsHelper, ReadUtil readUtil) {
        this.chatApi = chatApi;
        this.chatDao = chatDao;
        this.chatDetailDao = chatDetailDao;
        this.chatLogDao = chatLogDao;
        this.checksumDao = checksumDao;
        this.pendingChatLogDao = pendingChatLogDao;
        this.pendingChatDao = pendingChatDao;
        this.dbManager = dbManager;
        this.syncChatsHelper = syncChatsHelper;
        this.chatLogsHelper = chatLogsHelper;
        this.writeReceiveHelper = writeReceiveHelper;
        this.readReceiveHelper = readReceiveHelper;
        this.inviteReceiveHelper = inviteReceiveHelper;
        this.leaveReceiveHelper = leaveReceiveHelper;
        this.setPublicReceiveHelper = setPublicReceiveHelper;
        this.pickPocketReceiveHelper = pickPocketReceiveHelper;
        this.snapReadReceiveHelper = snapReadReceiveHelper;
        this.writingReceiveHelper = writingReceiveHelper;
        this.snapReadAlertReceiveHelper = snapReadAlertReceiveHelper;
        this.createReceiveHelper = createReceiveHelper;
        this.syncLogsHelper = syncLogsHelper;
        this.writeHelper = writeHelper;
        this.syncReadHelper = syncReadHelper;
        this.chatRepository = chatRepository;
        this.readHelper = readHelper;
        this.chatRoomHelper = chatRoomHelper;
        this.newSnapLogHelper = newSnapLogHelper;
        this.cleanupService = cleanupService;
        this.snapRepository = snapRepository;
        this.pendingChatLogHelper = pendingChatLogHelper;
        this.snowPublishService = snowPublishService;
        this.lastSysAddFeedLid = lastSysAddFeedLid;
        this.checkChatsHelper = checkChatsHelper;
        this.readUtil = readUtil;
        // Every DAO is attached to the one DBManager here. The database itself is only opened in
        // loadCache, by initDB.
        chatDao.attach(dbManager);
        chatDetailDao.attach(dbManager);
        chatLogDao.attach(dbManager);
        checksumDao.attach(dbManager);
        pendingChatLogDao.attach(dbManager);
        pendingChatDao.attach(dbManager);
    }

    /**
     * Returns 0 until auth info is set. Every own-versus-other check in this class compares
     * against this value.
     */
    long myUid() {
        AuthInfo info = authInfo;
        return info == null ? 0L : info.getUid();
    }

    // ---- session

    @Override
    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    @Override
    public void login(AuthInfo authInfo) {
        // The account is stored first because connect does nothing without it.
        setAuthInfo(authInfo);
        connect();
    }

    @Override
    public void connect() {
        AuthInfo info = authInfo;
        if (info != null) {
            // Events and errors are discarded here. Sync is started by the CONNECTED subscription
            // made in loadCache, not by this call.
            chatApi.login(info).subscribe(event -> { }, e -> { });
        }
    }

    @Override
    public void disconnect() {
        chatApi.disconnect();
    }

    @Override
    public Observable<SnowChat> observeChat(long cid) {
        // Emits only later changes of that chat, never its current state.
        return chatSubject.filter(chat -> chat.getChatId() == cid);
    }

    /** Loads the stored chats, starts listening to the server and signs in. */
    @Override
    public void loadCache() {
        // compareAndSet lets exactly one caller through, even under concurrent calls; later calls
        // return at once until release resets the flag.
        if (!cacheLoaded.compareAndSet(false, true)) {
            return;
        }
        // The database is opened before the first read below.
        dbManager.initDB();
        for (SnowChat chat : chatDao.findAll()) {
            // Each stored chat is prepared before it is cached, so the first readers see its read
            // positions, unread snaps and pending log.
            prepare(chat);
            chatRepository.put(chat.getChatId(), chat);
        }
        // Passes the stored-log DAO and the server-configured bang timer to the cleanup service
        // before pushes start arriving.
        cleanupService.cleanup(chatLogDao, chatApi.getChatConfigAction().getChatlogBangTimer());
        // Pushes and the CONNECTED listener are in place before connect, so nothing sent right
        // after sign-in is missed. The sync runs on the io scheduler on every CONNECTED event,
        // reconnects included.
        subscribePushes();
        subscriptions.add(chatApi.lifecycle()
                .filter(event -> event.getType() == LifecycleEvent.Type.CONNECTED)
                .observeOn(Schedulers.io())
                .subscribe(event -> syncAll(), e -> { }));
        connect();
    }

    @Override
    public boolean isCacheLoaded() {
        return cacheLoaded.get();
    }

    @Override
    public void clearCache() {
        // Clears in-memory state only; subscriptions, the loaded flag and the database are left as
        // they are.
        chatRepository.clear();
        snapRepository.clear();
        readCounters.clear();
        readInfos.clear();
    }

    @Override
    public void release() {
        // CompositeSubscription.clear unsubscribes the current subscriptions but leaves the
        // composite usable, so a later loadCache can add new ones.
        subscriptions.clear();
        chatApi.disconnect();
        cacheLoaded.set(false);
        // isSyncComplete subscribers see false until the next successful sync.
        syncComplete.onNext(false);
    }

    @Override
    public void resetChats() {
        chatRepository.clear();
        readInfos.clear();
        readCounters.clear();
    }

    @Override
    public void resetChatLogs() {
        snapRepository.clear();
        // Reset to 0, so the next feed log with any positive lid counts as new again.
        lastSysAddFeedLid.set(0L);
    }

    @Override
    public Observable<Boolean> isSyncComplete() {
        return syncComplete;
    }

    private void syncAll() {
        // Each synced chat is prepared and published first. Only after all of them does
        // syncComplete turn true and pending logs get resent, so resends go to chats already
        // known. A failed sync reports false and resends nothing.
        syncChatsHelper.sync(chatApi, chatDao, checksumDao, chatRepository)
                .subscribe(chats -> {
                    for (SnowChat chat : chats) {
                        prepare(chat);
                        publish(chat);
                    }
                    syncComplete.onNext(true);
                    resendPendingChatLogs();
                }, e -> syncComplete.onNext(false));
    }

    /** Fills what a chat needs on screen: read positions, unread snaps, unsent log. */
    private void prepare(SnowChat chat) {
        // readLids maps each member uid to the lid that member has read up to.
        Map<Long, Long> readLids = syncReadHelper.apply(chatDetailDao, chat);
        Long mine = readLids.get(myUid());
        // Own position only moves lastReadLid forward. For example, a stored 50 with a synced 48
        // keeps 50.
        if (mine != null && mine > chat.getLastReadLid()) {
            chat.setLastReadLid(mine);
        }
        // Refreshes the chat's unread snaps, using own uid to tell own logs from others'.
        newSnapLogHelper.collect(chat, chatLogDao, myUid());
        // The cached chat shows the DAO's last pending log for this chat as its unsent log.
        chat.setPendingChatLog(pendingChatLogDao.findLast(chat.getChatId()));
        updateReadInfo(chat);
    }

    /**
     * Emits the chat once, then one (chat, member) pair per member id. For example, members 1, 2
     * and 3 give one chat event and three pairs.
     */
    private void publish(SnowChat chat) {
        chatSubject.onNext(chat);
        for (Long member : chat.getMemberIds()) {
            chatMembers.onNext(new Pair<>(chat, member));
        }
    }

    private void updateReadInfo(SnowChat chat) {
        // Works on a copy, so removing own uid leaves the chat's own map untouched.
        Map<Long, Long> others = new HashMap<>(chat.getReadLids());
        others.remove(myUid());
        // a member who has read nothing yet has no position and counts as unread
        List<Long> positions = new ArrayList<>(others.values());
        // Example: active members {me, A, B} with positions {me: 40, A: 30} give [30, null]. A log
        // with lid 35 then counts 2 unread (A is behind, B has no position), and a log with lid 25
        // counts 1.
        for (Long member : chat.getActiveUids()) {
            // Unboxes the Long and compares by value against own uid.
            if (member != myUid() && !others.containsKey(member)) {
                positions.add(null);
            }
        }
        counter(chat.getChatId()).update(positions);
        // The read-info stream gets the others' positions only, without own uid. No subject is
        // created here.
        BehaviorSubject<ReadInfoSubject> subject = readInfos.get(chat.getChatId());
        if (subject != null) {
            subject.onNext(new ReadInfoSubject(chat.getChatId(), others));
        }
    }

    /**
     * When two threads make a counter at once, putIfAbsent keeps the first one and both return it.
     * Logs therefore never hold a counter that later updates skip.
     */
    private ReadCounter counter(long chatId) {
        ReadCounter counter = readCounters.get(chatId);
        if (counter == null) {
            counter = new ReadCounter();
            ReadCounter prev = readCounters.putIfAbsent(chatId, counter);
            if (prev != null) {
                counter = prev;
            }
        }
        return counter;
    }

    @Override
    public void resendPendingChatLogs() {
        // Only PENDING rows are resent; FAILED ones stay for getUnsentChatLogs. add returns false
        // for a local id already being sent, which skips it here.
        for (IPendingChatLogModel pending : pendingChatLogDao.findAll()) {
            if (pending.getPendingStatus() == ChatLogPendingStatus.PENDING && sendingLocalIds.add(pending.getClientLogId())) {
                // The row's own client log id is reused, so the write stays tied to the pending
                // row that send later clears. Results and errors are handled inside send, and the
                // empty callbacks only start it.
                send(pending.getChatId(), pending.getChatLogType(), pending.getMessage(),
                        pending.getExtra() == null ? null : pending.getExtra().toString(), pending.getClientLogId())
                        .subscribe(log -> { }, e -> { });
            }
        }
    }

    // ---- pushes

    private void subscribePushes() {
        subscriptions.add(chatApi.receive("WRITE", SnowWriteReceive.class).subscribe(receive -> {
            // The helper stores the log and returns the affected chat. A null result sends this
            // push down the path for unknown chats below.
            SnowChat chat = writeReceiveHelper.receive(receive, chatLogDao, chatDao, chatRepository);
            SnowChatLog log = receive.getChatLog();
            // The log is given its chat's shared counter, so its unread count follows later READ
            // pushes.
            log.setReadCounter(counter(log.getCid()));
            if (chat == null) {
                // The chat's info is fetched and the chat added through the CREATE helper. The log
                // itself is still emitted below without waiting for this.
                chatRoomHelper.info(chatApi, log.getCid()).subscribe(info -> {
                    SnowChat created = createReceiveHelper.receive(info, chatDao, chatRepository);
                    if (created != null) {
                        prepare(created);
                        publish(created);
                    }
                }, e -> { });
            } else {
                // lastSysAddFeedLid only moves forward. For example, a feed log with lid 90 after
                // 100 leaves 100.
                if (log.getType() == ChatLogType.FEED && log.getLid() > lastSysAddFeedLid.get()) {
                    lastSysAddFeedLid.set(log.getLid());
                }
                prepare(chat);
                publish(chat);
            }
            // Every written log reaches chatLogStream, own or not. Only logs by other users go to
            // the notification stream.
            chatLogs.onNext(Collections.singletonList(log));
            if (log.getUid() != myUid()) {
                receivedLogs.onNext(log);
            }
        }, e -> { }));
        subscriptions.add(chatApi.receive("READ", ReadResponse.class).subscribe(read -> {
            // A read only moves positions, so the chat is saved and its read info refreshed
            // without a full prepare or member pairs.
            SnowChat chat = readReceiveHelper.receive(read, chatDetailDao, chatRepository, myUid());
            if (chat != null) {
                chatDao.save(chat);
                updateReadInfo(chat);
                chatSubject.onNext(chat);
            }
        }, e -> { }));
        // Shared by INVITE pushes. The resulting chat is prepared and published like a synced one.
        Action1<SnowChatInfoResponse> added = info -> {
            SnowChat chat = inviteReceiveHelper.receive(info, chatDao, chatRepository);
            prepare(chat);
            publish(chat);
        };
        subscriptions.add(chatApi.receive("INVITE", SnowChatInfoResponse.class).subscribe(added, e -> { }));
        // CREATE may yield no chat, and then nothing is published.
        subscriptions.add(chatApi.receive("CREATE", SnowChatInfoResponse.class).subscribe(info -> {
            SnowChat chat = createReceiveHelper.receive(info, chatDao, chatRepository);
            if (chat != null) {
                prepare(chat);
                publish(chat);
            }
        }, e -> { }));
        subscriptions.add(chatApi.receive("LEAVE", SnowLeaveResponse.class).subscribe(leave -> {
            // Own uid is passed along with the leave. Read info is recomputed afterwards because
            // it is built from the chat's read positions and active members.
            SnowChat chat = leaveReceiveHelper.receive(leave, myUid(), chatDao, chatDetailDao, chatLogDao, chatRepository);
            if (chat != null) {
                updateReadInfo(chat);
                chatSubject.onNext(chat);
            }
        }, e -> { }));
        subscriptions.add(chatApi.receive("SET_PUBLIC", SnowSetPublicReceive.class).subscribe(receive -> {
            // A visibility change is stored by the helper and republished without a prepare.
            SnowChat chat = setPublicReceiveHelper.receive(receive, chatDao, chatRepository);
            if (chat != null) {
                chatSubject.onNext(chat);
            }
        }, e -> { }));
        subscriptions.add(chatApi.receive("SNAP_READ", SnowSnapReadResponse.class).subscribe(read -> {
            // The read is stored first, so the recollected unread snaps already reflect it. The
            // alert check below runs whether or not the chat is cached.
            snapReadReceiveHelper.receive(read, chatLogDao);
            SnowChat chat = chatRepository.get(read.getChatId());
            if (chat != null) {
                newSnapLogHelper.collect(chat, chatLogDao, myUid());
                chat.setChangeType(SnowChat.ChangeType.UPDATED);
                chatSubject.onNext(chat);
            }
            if (snapReadAlertReceiveHelper.isAlertForMe(read, myUid())) {
                snapReadAlerts.onNext(read);
            }
        }, e -> { }));
        // Only pickpockets the helper judges meant for this user reach getPickpocketObservable.
        subscriptions.add(chatApi.receive("PICKPOCKET", SnowPickpocketResponse.class)
                .filter(pickpocket -> pickPocketReceiveHelper.isForMe(pickpocket, myUid()))
                .subscribe(pickpockets::onNext, e -> { }));
        // The helper decides from the notice, own uid and whether the chat is cached.
        subscriptions.add(chatApi.receive("WRITING", SnowWritingResponse.class)
                .filter(writing -> writingReceiveHelper.accept(writing, myUid(), chatRepository.get(writing.getChatId()) != null))
                .subscribe(writings::onNext, e -> { }));
        // Profile updates are passed straight to the publish service.
        subscriptions.add(chatApi.receive("PROFILE_UPDATED", ProfileUpdatedResponse.class)
                .subscribe(update -> snowPublishService.publishProfileUpdatedUsers(update.getUsers()), e -> { }));
    }

    // ---- chats

    @Override
    public List<SnowChat> getCachedChats() {
        return chatRepository.getAll();
    }

    @Override
    public SnowChat findChat(long chatId) {
        SnowChat chat = chatRepository.get(chatId);
        if (chat == null && dbManager.isInitialized()) {
            chat = chatDao.find(chatId);
        }
        return chat;
    }

    @Override
    public boolean hasChat(long chatId, long userId) {
        SnowChat chat = findChat(chatId);
        // A left chat, or one without the user among its members, counts as not having it.
        return chat != null && !chat.isLeft() && chat.getMemberIds().contains(userId);
    }

    @Override
    public Observable<SnowChat> getChat(long chatId) {
        // Emits nothing, not null, when the chat is unknown.
        return Observable.fromCallable(() -> findChat(chatId)).filter(chat -> chat != null);
    }

    @Override
    public Observable<SnowChat> getCurrentChat() {
        // defer reads the repository at subscription time and marks each cached chat ADDED on the
        // object itself. concatWith subscribes to chatSubject only after the cached chats are
        // emitted, so a change published in between is not seen.
        return Observable.defer(() -> Observable.from(chatRepository.getAll()))
                .doOnNext(chat -> chat.setChangeType(SnowChat.ChangeType.ADDED))
                .concatWith(chatSubject);
    }

    @Override
    public Subject<SnowChat, SnowChat> getChatSubject() {
        return chatSubject;
    }

    @Override
    public Observable<SnowChat> getChatForUser(long userId) {
        // openChat is subscribed to only when no stored chat matches, so the server is asked only
        // as a fallback.
        return getDirectChat(userId).switchIfEmpty(openChat(Collections.singletonList(userId), null));
    }

    /** The stored chat between this user and the given one (a memo chat for this user), if any. */
    @Override
    public Observable<SnowChat> getDirectChat(long userId) {
        // The members are own uid plus the user. Passing own uid yields just [me], which matches
        // the memo chat.
        return Observable.fromCallable(() -> chatRoomHelper.findByMembers(chatRepository.getAll(), members(Collections.singletonList(userId))))
                .filter(chat -> chat != null);
    }

    @Override
    public Observable<SnowChat> openChat(List<Long> userIds, Source source) {
        // A null source sends no source name.
        return chatRoomHelper.open(chatApi, members(userIds), source == null ? null : source.name())
                .map(chat -> {
                    SnowChat known = chatRepository.get(chat.getChatId());
                    // A chat already cached keeps its local notification setting in place of the
                    // server's copy.
                    chat.setChangeType(known == null ? SnowChat.ChangeType.ADDED : SnowChat.ChangeType.UPDATED);
                    if (known != null) {
                        chat.setNotiAlert(known.getNotiAlert());
                    }
                    // Saved and cached before prepare, which reads the stored details, logs and
                    // pending rows for this chat.
                    chatDao.save(chat);
                    chatRepository.put(chat.getChatId(), chat);
                    prepare(chat);
                    publish(chat);
                    return chat;
                });
    }

    /**
     * Own uid comes first, then the given ids in order without nulls or repeats. For example, me=1
     * with [2, null, 1, 2] gives [1, 2].
     */
    private List<Long> members(List<Long> userIds) {
        List<Long> members = new ArrayList<>();
        members.add(myUid());
        for (Long id : userIds) {
            if (id != null && !members.contains(id)) {
                members.add(id);
            }
        }
        return members;
    }

    @Override
    public Observable<SnowChatInfoResponse> getChatInfo(long chatId) {
        return chatRoomHelper.info(chatApi, chatId).doOnNext(info -> {
            SnowChat chat = info.getChannel();
            // Only chats this user belongs to are stored and prepared, and they are not published.
            // Info about other chats passes through unchanged.
            if (chat != null && chat.getMemberIds().contains(myUid())) {
                chatDao.save(chat);
                chatRepository.put(chat.getChatId(), chat);
                prepare(chat);
            }
        });
    }

    @Override
    public Observable<IChatModel> getChatModel(long chatId) {
        // Tries the database model first, then a model converted from the cached chat; the stream
        // is empty if neither exists.
        return Observable.fromCallable(() -> {
            IChatModel model = chatDao.findModel(chatId);
            if (model == null) {
                SnowChat cached = chatRepository.get(chatId);
                model = cached == null ? null : IChatModelConverter.toChatModel(cached);
            }
            return model;
        }).filter(model -> model != null);
    }

    @Override
    public Observable<SnowCheckChatsResponse> checkChats(Collection<Long> chatIds, boolean force) {
        return checkChatsHelper.check(chatApi, checksumDao, chatIds)
                .doOnNext(response -> {
                    // With force false and no changed chats, nothing is stored and the checksum
                    // stays.
                    if (force || !response.getChats().isEmpty()) {
                        for (SnowChat chat : response.getChats()) {
                            SnowChat known = chatRepository.get(chat.getChatId());
                            chat.setChangeType(known == null ? SnowChat.ChangeType.ADDED : SnowChat.ChangeType.UPDATED);
                            chatDao.save(chat);
                            chatRepository.put(chat.getChatId(), chat);
                            prepare(chat);
                            publish(chat);
                        }
                        // The checksum only moves forward. For example, stored 120 and a response
                        // of 100 keep 120.
                        checksumDao.put(SnowChecksumDao.CHATS, Math.max(response.getLastLogId(), checksumDao.get(SnowChecksumDao.CHATS)));
                    }
                });
    }

    @Override
    public Observable<SnowLeaveResponse> leaveChat(long chatId, boolean afterLogout, Action1<SnowChat> onLeft) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatId", chatId);
        body.put("afterLogout", afterLogout);
        // The server's answer goes through the same helper as a LEAVE push, with own uid set on
        // it. The chat's pending logs and its pending mark are then dropped.
        return chatApi.request(ChatCommand.LEAVE, body, SnowLeaveResponse.class)
                .map(response -> {
                    response.setUid(myUid());
                    SnowChat chat = leaveReceiveHelper.receive(response, myUid(), chatDao, chatDetailDao, chatLogDao, chatRepository);
                    pendingChatLogDao.deleteChat(chatId);
                    pendingChatDao.unmark(chatId);
                    response.setChat(chat);
                    if (onLeft != null) {
                        // onLeft runs before chatSubject subscribers see the chat.
                        onLeft.call(chat);
                    }
                    chatSubject.onNext(chat);
                    return response;
                });
    }

    @Override
    public Observable<SetPrivateResponse> setPrivate(Long chatId, Boolean personal) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatId", chatId);
        body.put("personal", personal);
        // The local chat changes only after the server confirms. A null personal is stored as
        // false.
        return chatApi.request(ChatCommand.SET_PRIVATE, body, SetPrivateResponse.class)
                .doOnNext(response -> {
                    SnowChat chat = chatRepository.get(chatId);
                    if (chat != null) {
                        chat.setPersonal(Boolean.TRUE.equals(personal));
                        chat.setChangeType(SnowChat.ChangeType.UPDATED);
                        chatDao.save(chat);
                        chatSubject.onNext(chat);
                    }
                });
    }

    @Override
    public Observable<SnowSetPublicResponse> setPublic(long chatId, String value, int publicType) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatId", chatId);
        body.put("value", value);
        body.put("publicType", ChatPublicType.of(publicType));
        return chatApi.request(ChatCommand.SET_PUBLIC, body, SnowSetPublicResponse.class)
                .doOnNext(response -> {
                    SnowSetPublicReceive receive = new SnowSetPublicReceive();
                    receive.setChatId(chatId);
                    // The server's ChatPublic is used when present; otherwise one is built from
                    // the requested type and value. The result goes through the SET_PUBLIC push
                    // helper, so both paths store it the same way.
                    receive.setChatPublic(response.getChatPublic() != null ? response.getChatPublic()
                            : new ChatPublic().setPublicType(ChatPublicType.of(publicType)).setValue(value));
                    SnowChat chat = setPublicReceiveHelper.receive(receive, chatDao, chatRepository);
                    if (chat != null) {
                        chatSubject.onNext(chat);
                    }
                });
    }

    @Override
    public Observable<Boolean> isMuted(long chatId) {
        return Observable.fromCallable(() -> {
            SnowChat chat = findChat(chatId);
            // Muted only when notiAlert is exactly FALSE; null, and an unknown chat, count as not
            // muted.
            return chat != null && Boolean.FALSE.equals(chat.getNotiAlert());
        });
    }

    @Override
    public Observable<Boolean> isNotificationEnabled() {
        return Observable.fromCallable(() -> {
            // True as soon as one cached chat is not muted, and also when there are no chats.
            // False only when every cached chat is muted.
            for (SnowChat chat : chatRepository.getAll()) {
                if (!Boolean.FALSE.equals(chat.getNotiAlert())) {
                    return true;
                }
            }
            return chatRepository.isEmpty();
        });
    }

    // ---- logs

    /**
     * Stored logs older than {@code beforeLid}; when fewer are stored than asked for, the rest
     * is fetched from the server first.
     */
    @Override
    public Observable<List<SnowChatLog>> getChatLogs(long chatId, long beforeLid, int limit) {
        // Example: a limit of 30 with 12 stored logs fetches 18 more older than the oldest stored
        // lid, then reloads the whole page from the database.
        return Observable.defer(() -> {
            List<SnowChatLog> stored = chatLogsHelper.load(chatLogDao, chatId, beforeLid, limit, counter(chatId));
            // Blocks this io thread until the lifecycle stream emits. Any event other than
            // CONNECTED returns only the stored logs.
            if (stored.size() >= limit || !chatApi.lifecycle().toBlocking().first().getType().equals(LifecycleEvent.Type.CONNECTED)) {
                return Observable.just(stored);
            }
            long oldest = stored.isEmpty() ? beforeLid : stored.get(0).getLid();
            // The fetch covers lids from 0 up to the oldest known one. If it fails, the stored
            // logs are still returned.
            return syncLogsHelper.sync(chatApi, chatLogDao, chatId, 0L, oldest, limit - stored.size())
                    .map(fetched -> chatLogsHelper.load(chatLogDao, chatId, beforeLid, limit, counter(chatId)))
                    .onErrorReturn(e -> stored);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SnowChatLog> getChatLog(long logId) {
        return Observable.fromCallable(() -> chatLogDao.findByLid(logId)).filter(log -> log != null);
    }

    @Override
    public Observable<SnowChatLog> getLastChatLog() {
        return Observable.fromCallable(chatLogDao::findLast).filter(log -> log != null);
    }

    @Override
    public Observable<SnowChatLog> findChatLog(Long chatId, Collection<Long> lids) {
        // The lids are looked up one at a time and in order, since flatMap's maxConcurrent is 1.
        return Observable.from(lids)
                .flatMap(lid -> {
                    SnowChatLog stored = chatLogDao.find(chatId, lid);
                    if (stored != null) {
                        return Observable.just(stored);
                    }
                    // An unstored lid is fetched as one log from lid-1 to lid+1 and kept only on
                    // an exact match, so a lid the server lacks yields nothing.
                    return syncLogsHelper.sync(chatApi, chatLogDao, chatId, lid - 1, lid + 1, 1)
                            .flatMap(Observable::from)
                            .filter(log -> log.getLid() == lid);
                }, 1);
    }

    @Override
    public Observable<SnowChatLog> findChatLogByKey(String mediaKey) {
        return Observable.fromCallable(() -> chatLogDao.findByMediaKey(mediaKey)).filter(log -> log != null);
    }

    @Override
    public Observable<SnowChatLog> sendMessage(long chatId, List<Long> userIds, ChatLogType type, String message,
                                               String extra, long localId) {
        // A positive chat id sends directly. Otherwise a chat with the given users is opened first
        // and the log sent there under the same local id.
        if (chatId > 0L) {
            return send(chatId, type, message, extra, localId);
        }
        return openChat(userIds, null).flatMap(chat -> send(chat.getChatId(), type, message, extra, localId));
    }

    /**
     * Sends a log to a chat; with {@code originalChatId} set, the log is forwarded from that
     * chat. {@code selfOnly} sends it to this user's memo chat.
     */
    @Override
    public Observable<SnowChatLog> sendChatLog(long chatId, ChatLogType type, String message, String extra,
                                               long originalChatId, long localId, boolean selfOnly) {
        // selfOnly, or a missing chat id without a positive last id, opens the memo chat. Both
        // chat-opening cases send under a freshly generated local id.
        if (selfOnly || chatId <= 0L) {
            // Without a chat id the last id names the user (a friend whose chat is not known yet): that chat is opened.
            Observable<SnowChat> chat = selfOnly || localId <= 0L ? openChat(Collections.<Long>emptyList(), null) : getChatForUser(localId);
            return chat.flatMap(opened -> send(opened.getChatId(), type, message, extra, LidUtils.generate()));
        }
        // A local id of zero or less is replaced with a generated one.
        return send(chatId, type, message, extra, localId > 0 ? localId : LidUtils.generate());
    }

    /** Stores the log as pending, writes it, and on success replaces the pending log with the written one. */
    Observable<SnowChatLog> send(long chatId, ChatLogType type, String message, String extra, long localId) {
        // defer makes the pending insert happen at subscription rather than at call time, and
        // subscribeOn puts it on the io scheduler.
        return Observable.defer(() -> {
            // A resend has already added this id, and adding it again changes nothing. It is
            // removed on unsubscribe, which follows completion and error as well as cancellation.
            sendingLocalIds.add(localId);
            pendingChatLogHelper.add(pendingChatLogDao, pendingChatDao, chatId, localId, type, message, extra);
            SnowChat pendingChat = chatRepository.get(chatId);
            if (pendingChat != null) {
                // The cached chat shows the new pending log at once, before the server answers.
                pendingChat.setPendingChatLog(pendingChatLogDao.findLast(chatId));
            }
            return writeHelper.write(chatApi, chatLogDao, chatId, type, message, extra, localId)
                    .doOnNext(log -> {
                        pendingChatLogHelper.sent(pendingChatLogDao, pendingChatDao, chatId, localId);
                        log.setReadCounter(counter(chatId));
                        SnowWriteReceive receive = new SnowWriteReceive();
                        receive.setChatId(chatId);
                        receive.setChatLog(log);
                        // The written log takes the same route as a WRITE push, so own sends and
                        // pushes are stored alike.
                        SnowChat chat = writeReceiveHelper.receive(receive, chatLogDao, chatDao, chatRepository);
                        if (chat != null) {
                            // Own log counts as read, so lastReadLid moves to at least its lid
                            // before the chat is saved.
                            chat.setLastReadLid(Math.max(chat.getLastReadLid(), log.getLid()));
                            chatDao.save(chat);
                            prepare(chat);
                            chatSubject.onNext(chat);
                        }
                        // Goes to chatLogStream only, not to the notification stream.
                        chatLogs.onNext(Collections.singletonList(log));
                    })
                    .doOnError(e -> {
                        // The pending row is marked failed, and the chat is republished so it
                        // shows the unsent log.
                        pendingChatLogHelper.failed(pendingChatLogDao, localId);
                        SnowChat chat = chatRepository.get(chatId);
                        if (chat != null) {
                            chat.setPendingChatLog(pendingChatLogDao.findLast(chatId));
                            chat.setChangeType(SnowChat.ChangeType.UPDATED);
                            chatSubject.onNext(chat);
                        }
                    })
                    .doOnUnsubscribe(() -> sendingLocalIds.remove(localId));
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void deleteChatLog(long chatId, long logId) {
        // Both tables are tried because logId may name a stored log or a pending one. The chat's
        // pending mark is cleared once no pending log remains.
        chatLogDao.delete(chatId, logId);
        pendingChatLogDao.delete(logId);
        if (pendingChatLogDao.findLast(chatId) == null) {
            pendingChatDao.unmark(chatId);
        }
        SnowChat chat = chatRepository.get(chatId);
        if (chat != null) {
            // When the deleted log was the chat's last, the newest remaining stored log takes its
            // place and the chat is saved.
            if (chat.getLastChatLog() != null && chat.getLastChatLog().getLid() == logId) {
                chat.setLastChatLog(chatLogDao.findLast(chatId));
                chatDao.save(chat);
            }
            prepare(chat);
            chat.setChangeType(SnowChat.ChangeType.UPDATED);
            chatSubject.onNext(chat);
        }
    }

    @Override
    public Observable<List<SnowChatLog>> getUnsentChatLogs(long chatId) {
        return Observable.fromCallable(() -> {
            List<IPendingChatLogModel> failed = new ArrayList<>();
            // A chatId of zero or less scans every chat; only FAILED rows count as unsent.
            for (IPendingChatLogModel pending : chatId > 0 ? pendingChatLogDao.findByChat(chatId) : pendingChatLogDao.findAll()) {
                if (pending.getPendingStatus() == ChatLogPendingStatus.FAILED) {
                    failed.add(pending);
                }
            }
            return pendingChatLogHelper.toChatLogs(failed, myUid());
        });
    }

    @Override
    public Observable<List<SnowChatLog>> getPendingChatLogs(long chatId) {
        // Returns all pending rows of the chat, whatever their status.
        return Observable.fromCallable(() -> pendingChatLogHelper.toChatLogs(pendingChatLogDao.findByChat(chatId), myUid()));
    }

    @Override
    public Observable<IPendingChatLogModel> getPendingChatLog(long localId) {
        return Observable.fromCallable(() -> pendingChatLogDao.find(localId)).filter(model -> model != null);
    }

    @Override
    public void updatePendingStatus(long localId, ChatLogPendingStatus status) {
        IPendingChatLogModel pending = pendingChatLogDao.find(localId);
        // An unknown local id is ignored.
        if (pending == null) {
            return;
        }
        pendingChatLogDao.updateStatus(localId, status);
        SnowChat chat = chatRepository.get(pending.getChatId());
        if (chat != null) {
            chat.setPendingChatLog(pendingChatLogDao.findLast(pending.getChatId()));
            chat.setChangeType(SnowChat.ChangeType.UPDATED);
            chatSubject.onNext(chat);
        }
    }

    /**
     * Marks a chat read up to {@code lid}; for a snap, the play is counted and reported with its
     * read status (UNREAD gives a play back).
     */
    @Override
    public Observable<SnowSnapReadResponse> updateReadStatus(long chatId, long uid, long lid, int viewCount, ReadStatus status) {
        return Observable.defer(() -> {
            SnowChatLog log = chatLogDao.find(chatId, lid);
            // UNREAD reads the play count without counting; any other status counts this play, so
            // a third view gives 3. The larger of that count and viewCount is reported.
            int plays = status == ReadStatus.UNREAD ? snapRepository.getPlayCount(chatId, lid)
                    : snapRepository.increasePlayCount(chatId, lid);
            // The snap read applies only to a stored log whose type is a snap; for any other log
            // the final result is empty.
            Observable<SnowSnapReadResponse> snapRead = log != null && log.getType() != null && log.getType().isSnap()
                    ? readHelper.snapRead(chatApi, chatId, lid, Math.max(viewCount, plays), status)
                    .doOnNext(response -> {
                        snapReadReceiveHelper.receive(response, chatLogDao);
                        SnowChat chat = chatRepository.get(chatId);
                        if (chat != null) {
                            newSnapLogHelper.collect(chat, chatLogDao, myUid());
                            chatSubject.onNext(chat);
                        }
                    })
                    : Observable.<SnowSnapReadResponse>empty();
            // The normal read is sent first. The snap read is subscribed only once the read
            // answers, so a failed read sends no snap read.
            return readHelper.read(chatApi, chatId, lid)
                    .doOnNext(read -> {
                        // The reply gets the caller's uid and goes through the READ push helper
                        // before the chat is saved and republished.
                        read.setUid(uid);
                        SnowChat chat = readReceiveHelper.receive(read, chatDetailDao, chatRepository, myUid());
                        if (chat != null) {
                            chatDao.save(chat);
                            chatSubject.onNext(chat);
                        }
                    })
                    .flatMap(read -> snapRead);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ReadInfoSubject> getReadInfo(long chatId) {
        // putIfAbsent makes one subject per chat, and only the thread that created it seeds the
        // current positions. As a BehaviorSubject it replays the latest value to each new
        // subscriber; an unknown chat gets a subject with no value yet.
        BehaviorSubject<ReadInfoSubject> subject = readInfos.get(chatId);
        if (subject == null) {
            subject = BehaviorSubject.create();
            BehaviorSubject<ReadInfoSubject> prev = readInfos.putIfAbsent(chatId, subject);
            if (prev != null) {
                subject = prev;
            } else {
                SnowChat chat = findChat(chatId);
                if (chat != null) {
                    updateReadInfo(chat);
                }
            }
        }
        return subject;
    }

    @Override
    public Observable<SnowPickpocketResponse> pickpocket(long chatId, long to, long lid, PickpocketType type) {
        // Only the request is sent; nothing local changes, and incoming pickpockets arrive
        // separately through getPickpocketObservable.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatId", chatId);
        body.put("to", to);
        body.put("lid", lid);
        body.put("pickpocketType", type);
        return chatApi.request(ChatCommand.PICKPOCKET, body, SnowPickpocketResponse.class);
    }

    @Override
    public Observable<List<SnowChatLog>> chatLogStream() {
        // Hot stream: subscribers see only batches emitted after they subscribe.
        return chatLogs;
    }

    @Override
    public Observable<Pair<SnowChat, Long>> chatMemberStream() {
        // members of one chat arrive together; a consumer loading profiles one by one takes them in turn
        return chatMembers.onBackpressureBuffer();
    }

    @Override
    public Observable<SnowChatLog> getChatLogObservable() {
        // Only logs by other users reach this stream, from WRITE pushes; own sends never do.
        return receivedLogs;
    }

    @Override
    public Observable<SnowSnapReadResponse> getSnapReadAlertObservable() {
        return snapReadAlerts;
    }

    @Override
    public Observable<SnowPickpocketResponse> getPickpocketObservable() {
        return pickpockets;
    }

    @Override
    public Observable<SnowWritingResponse> getWritingObservable() {
        return writings;
    }
}
