/*
 * Presents one chat's message list to a view and keeps the loaded logs in a list sorted by log id.
 * Loads, stream updates and sends merge into that list through updateChatLog, and removals are
 * posted to the main thread. The first page is requested from the newest end. Later pages ask for
 * logs older than the list's first element, and the loading flag keeps only one such request
 * running at a time. Stream subscriptions from onStart and onResume, and every send, go into one
 * composite that clear and onDestroy empty. Each change ends in refresh, which reaches the view
 * only while one is attached.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.UploadMediaDao;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.chat.ChatLogViewModelConverter;
import com.peldatia.snow.feature.messenger.chat.common.ChatEmoji;
import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;
import com.peldatia.snow.feature.messenger.chat.view.ChatLogView;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerModel;
import com.peldatia.snow.object.event.broadcast.MediaDownloadEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import me.snow.chat.ReadCounter;
import me.snow.chat.extra.ExtraFeed;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.chatlog.ChatLogType;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The chat room's message list: loads the chat's logs page by page (oldest page last), follows the
 * new ones, sends text, emoji and stickers, and re-sends a failed log. The list is kept in log id
 * order; every change is drawn through the attached view. The static methods at the end are the
 * bodies of the lambdas beside this class.
 */
public class SnowChatLogPresenter implements ChatLogPresenter, Presenter {
    static final String TAG = SnowChatLogPresenter.class.getSimpleName();
    /**
     * Number of logs asked for in each page request, both for the first page and for every
     * loadMore.
     */
    private static final int PAGE_SIZE = 50;

    final IExtSnowChatService chatService;
    final ReadCounter readCounter = new ReadCounter();
    /**
     * Held in ascending log id order by updateChatLog, so index 0 is the oldest loaded log and
     * loadMore pages backwards from it. It is changed on the main thread, where the streams
     * deliver and where removals are posted.
     */
    private final List<ChatLogViewModel> models = new ArrayList<>();
    /**
     * Holds every stream and send subscription. clear() on it unsubscribes them all but leaves it
     * open to take new ones, so the presenter can subscribe again after clear or onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Handler on the main looper, so a removal changes the list on the same thread as the stream
     * updates.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept apart from the composite so onResume can drop the previous read time and unread count
     * streams before subscribing again.
     */
    private Subscription readTimeSubscription;
    private Subscription unreadCountSubscription;
    private ChatLogView view;
    private long chatId;
    private String title;
    private boolean editMode;
    /**
     * True while a page request runs. loadMore returns at once while it is set, and the error
     * paths reset it.
     */
    private boolean loading;
    private boolean refreshing;

    public SnowChatLogPresenter(long chatId, IExtSnowChatService chatService) {
        this.chatId = chatId;
        this.chatService = chatService;
    }

    /**
     * Own user id from shared preferences, or 0 when none is stored. It is passed to the converter
     * with each log.
     */
    static long myUid() {
        Long uid = MyInfoSharedPref.getPrefs().getUserSeq();
        return uid == null ? 0 : uid;
    }

    // ---- ChatLogPresenter

    @Override
    public void attachView(ChatLogView chatLogView) {
        this.view = chatLogView;
    }

    @Override
    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        Observable.just(title).subscribe(SnowChatLogPresenter$$Lambda$32.create());
    }

    @Override
    public void loadChatLogs(PrepareListener<ChatLogViewModel> listener) {
        loading = true;
        // Long.MAX_VALUE as the starting id takes the newest page. Each model of the page is
        // merged into the sorted list before the listener gets it, and on error the flag is reset
        // before the listener hears of it.
        subscriptions.add(chatService.getChatLogs(chatId, Long.MAX_VALUE, PAGE_SIZE)
                .filter(SnowChatLogPresenter$$Lambda$4.create())
                .map(SnowChatLogPresenter$$Lambda$3.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Action1<Object>) list -> {
                    for (Object model : (List) list) {
                        updateChatLog((ChatLogViewModel) model);
                        listener.onSuccess((ChatLogViewModel) model);
                    }
                }, (Action1<Throwable>) throwable -> {
                    loading = false;
                    listener.onError(throwable);
                }, SnowChatLogPresenter$$Lambda$40.create(this)));
    }

    @Override
    public void loadMore() {
        // There is nothing to page from when the list is empty, and a second request while one
        // runs would ask for the same older page twice.
        if (loading || models.isEmpty()) {
            return;
        }
        loading = true;
        // The first element's id is the oldest loaded. For example, with ids 120 to 170 loaded,
        // the request starts from 120 for up to 50 older logs.
        subscriptions.add(chatService.getChatLogs(chatId, models.get(0).getLid(), PAGE_SIZE)
                .filter(SnowChatLogPresenter$$Lambda$4.create())
                .flatMap(list -> Observable.from((List<SnowChatLog>) list))
                .map(SnowChatLogPresenter$$Lambda$5.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SnowChatLogPresenter$$Lambda$14.create(this), SnowChatLogPresenter$$Lambda$43.create(this),
                        SnowChatLogPresenter$$Lambda$40.create(this)));
    }

    @Override
    public void sendMessage(ChatLogViewModel model, String message, String messageTags, String json) {
        // Goes out as a text log, with the message as its text and the JSON as its extra.
        send(ChatLogType.TEXT, message, json);
    }

    @Override
    public void sendEmoji(ChatEmoji chatEmoji) {
        // The emoji's code becomes the text of a text log, with no extra.
        send(ChatLogType.TEXT, String.valueOf(chatEmoji.getCode()), null);
    }

    @Override
    public void sendSticker(ChatStickerModel model) {
        // A sticker is sent by its id as the message of a sticker log.
        send(ChatLogType.STICKER, model.getId(), null);
    }

    private void send(ChatLogType type, String message, String extMessage) {
        // first() takes only the chat's first emission, so a chat stream that keeps emitting still
        // sends the log once. The send is built from that chat, and its result is handled on the
        // main thread.
        subscriptions.add(chatService.getChat(chatId)
                .first()
                .flatMap(SnowChatLogPresenter$$Lambda$37.create(this, type, message, extMessage))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SnowChatLogPresenter$$Lambda$6.create(this), SnowChatLogPresenter$$Lambda$43.create(this)));
    }

    /** Sends a failed log again, with its text and extra. */
    public void resend(ChatLogViewModel model, String message, String extMessage, String messageTags) {
        // As in send, the chat is taken once, and the re-send is started from that chat.
        subscriptions.add(chatService.getChat(chatId)
                .first()
                .subscribe(SnowChatLogPresenter$$Lambda$33.create(this, model, message, extMessage, messageTags),
                        SnowChatLogPresenter$$Lambda$39.create()));
    }

    @Override
    public void removeChatLog(long chatLogId) {
        // Only the first log with a matching id is handled. Its stored data is dropped through
        // RealmRunner and its list entry is removed by a task posted to the main thread, so the
        // loop returns right after. If no id matches, nothing happens.
        for (ChatLogViewModel model : models) {
            if (model.getLid() == chatLogId) {
                RealmRunner.execute(SnowChatLogPresenter$$Lambda$11.create(this, model));
                mainHandler.post(SnowChatLogPresenter$$Lambda$24.create(this, model));
                return;
            }
        }
    }

    @Override
    public void onMediaDownloaded(MediaDownloadEvent downloadEvent) {
        // A finished download only needs the list drawn again.
        refresh();
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Drawn again so the rows show the new mode.
        refresh();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void refresh() {
        // Without an attached view, before attachView or after onDestroy, changes stay in the list
        // and are drawn at the next refresh.
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public void clear() {
        // Also unsubscribes every stream and send, including the read time and unread count ones
        // that onResume subscribes again.
        models.clear();
        subscriptions.clear();
        refresh();
    }

    /** Puts the model in the list in log id order, replacing the one with the same id. */
    public void updateChatLog(ChatLogViewModel model) {
        // Linear search by log id. A known id replaces its entry in place, so the order holds
        // without sorting.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getLid() == model.getLid()) {
                models.set(i, model);
                refresh();
                return;
            }
        }
        // A new id is appended and the list sorted again. For example, ids 3 and 5 plus 4 give 3,
        // 5, 4 and then 3, 4, 5.
        models.add(model);
        Collections.sort(models, (a, b) -> Long.compare(a.getLid(), b.getLid()));
        refresh();
    }

    public List<ChatLogViewModel> getChatLogs() {
        // Returns the live list, not a copy, so callers see later changes and must keep its order,
        // which loadMore relies on.
        return models;
    }

    // ---- Presenter

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        // Each change of this chat carries its newest log: new, sent and received logs join the list.
        subscriptions.add(chatService.getChatSubject()
                .filter(chat -> chat.getChatId() == chatId && chat.getLastChatLog() != null)
                .map(SnowChat::getLastChatLog)
                .map(SnowChatLogPresenter$$Lambda$41.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SnowChatLogPresenter$$Lambda$17.create(this), SnowChatLogPresenter$$Lambda$2.create()));
        // Follows which chat is current, delivered on the main thread.
        subscriptions.add(chatService.getCurrentChat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SnowChatLogPresenter$$Lambda$7.create(this), SnowChatLogPresenter$$Lambda$8.create()));
        // Each pending log id of this chat is turned into its own pending-log stream, and those
        // streams are merged so one subscriber sees updates of all pending logs.
        subscriptions.add(chatService.getPendingChatLogs(chatId)
                .flatMap(list -> Observable.from(list))
                .map(log -> chatService.getPendingChatLog(log.getLid()))
                .flatMap(pending -> pending)
                .subscribe(new SnowChatLogPresenter$2(this)));
    }

    @Override
    public void onResume() {
        // In RxJava 1, removing from the composite also unsubscribes, so a repeated onResume
        // leaves only one of each stream running.
        if (readTimeSubscription != null) {
            subscriptions.remove(readTimeSubscription);
        }
        if (unreadCountSubscription != null) {
            subscriptions.remove(unreadCountSubscription);
        }
        // Subscribed afresh on each resume, so the read marks and unread count follow the state
        // from the moment the screen returns.
        readTimeSubscription = chatService.getLastReadTime(chatId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SnowChatLogPresenter$$Lambda$38.create(this), SnowChatLogPresenter$$Lambda$26.create());
        subscriptions.add(readTimeSubscription);
        unreadCountSubscription = chatService.getUnreadCount(chatId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SnowChatLogPresenter$$Lambda$27.create(this), SnowChatLogPresenter$$Lambda$47.create());
        subscriptions.add(unreadCountSubscription);
    }

    @Override
    public void onDestroy() {
        // Uses clear rather than unsubscribe, which keeps the composite usable. Dropping the view
        // stops any later refresh from reaching it.
        subscriptions.clear();
        view = null;
    }

    // ---- lambda bodies

    /** The log's sender details read from their profile. */
    private ChatLogViewModel applyProfile(ChatLogViewModel model, SnowProfile profile) {
        // A null profile leaves the model as it was. The same instance is changed and returned
        // either way.
        if (profile != null) {
            model.setName(profile.getName());
            model.setProfilePath(profile.getProfilePath());
        }
        return model;
    }

    static ChatLogViewModel applyProfileFromList(SnowChatLogPresenter presenter, long id, ChatLogViewModel model, List profiles) {
        // Uses the first profile whose id equals the given id. With no match, the model comes back
        // unchanged.
        for (Object profile : profiles) {
            if (((SnowProfile) profile).getId() == id) {
                return presenter.applyProfile(model, (SnowProfile) profile);
            }
        }
        return model;
    }

    /** A feed log names the member it tells about. */
    static ChatLogViewModel setFeedMemberName(SnowChatLogPresenter presenter, ChatLogViewModel model, ExtraFeed feed, SnowProfile profile) {
        // The profile must not be null. Its name becomes the feed's extra message, and the feed
        // itself is not read.
        model.setFeedExtraMessage(profile.getName());
        return model;
    }

    static ChatLogViewModel setFeedMemberNameFeedFirst(SnowChatLogPresenter presenter, ExtraFeed feed, ChatLogViewModel model, SnowProfile profile) {
        // Same as setFeedMemberName, with the feed and model arguments in the other order.
        return setFeedMemberName(presenter, model, feed, profile);
    }

    static ChatLogViewModel toViewModel(SnowChatLog log) {
        // The converter gets the own user id along with the log.
        return ChatLogViewModelConverter.convert(log, myUid());
    }

    static List<ChatLogViewModel> toViewModels(List logs) {
        return ChatLogViewModelConverter.convertList((List<SnowChatLog>) logs, myUid());
    }

    /** Forwards a log of another chat: the original chat and log id go with it. */
    static Observable<SnowChatLog> forwardChatLog(SnowChatLogPresenter presenter, SnowChat chat, ChatLogType type, String message,
                                              String extMessage, Long originalLid) {
        // The log goes into this presenter's chat, while the given chat's id and the original log
        // id travel as the last two arguments.
        return presenter.chatService.sendChatLog(presenter.chatId, type, message, extMessage, chat.getChatId(), originalLid);
    }

    static Observable<SnowChatLog> sendToChat(SnowChatLogPresenter presenter, ChatLogType type, String message, String extMessage,
                                              SnowChat chat) {
        // Goes into the given chat, with 0 for both origin arguments, unlike a forward.
        return presenter.chatService.sendChatLog(chat.getChatId(), type, message, extMessage, 0, 0);
    }

    static void finishLoading(SnowChatLogPresenter presenter) {
        // Lets loadMore request the next page.
        presenter.loading = false;
        presenter.refresh();
    }

    static void removeFromList(SnowChatLogPresenter presenter, ChatLogViewModel model) {
        // List.remove uses equals and takes out only the first equal entry.
        presenter.models.remove(model);
        presenter.refresh();
    }

    /** Drops what is stored for sending the log, so a failed send is not retried. */
    static void deleteUploadMedia(SnowChatLogPresenter presenter, ChatLogViewModel model, Realm realm) {
        // Keyed by the log's tid, inside the realm that RealmRunner supplies.
        UploadMediaDao.deleteByTid(realm, model.getTid());
    }

    static void resendToChat(SnowChatLogPresenter presenter, ChatLogViewModel model, String message, String extMessage,
                            String messageTags, SnowChat chat) {
        // Sent again with the model's own log type and no origin. Success and error go to the same
        // handlers as a new send.
        presenter.subscriptions.add(presenter.chatService.sendChatLog(chat.getChatId(), model.getChatLogType(), message, extMessage, 0, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SnowChatLogPresenter$$Lambda$6.create(presenter), SnowChatLogPresenter$$Lambda$43.create(presenter)));
    }

    static void updateResendLogWithProfile(SnowChatLogPresenter presenter, ChatLogViewModel model, String message, String extMessage,
                            String messageTags, SnowProfile profile) {
        // The profile is applied before the merge, so the replaced entry already carries the name
        // and picture.
        presenter.updateChatLog(presenter.applyProfile(model, profile));
    }

    static void updateWithProfile(SnowChatLogPresenter presenter, ChatLogViewModel model, SnowProfile profile) {
        presenter.updateChatLog(presenter.applyProfile(model, profile));
    }

    /** The others' read time changed: the unread marks are drawn again. */
    static void onLastReadTimeChanged(SnowChatLogPresenter presenter, Long lastReadTime) {
        presenter.refresh();
    }

    static void stopLoadingOnError(SnowChatLogPresenter presenter, Throwable throwable) {
        // Resets the flag so a failed page does not block every later loadMore.
        NLog.error(TAG, "chat log stream", throwable);
        presenter.loading = false;
        presenter.refresh();
    }

    static void refreshIfCurrentChat(SnowChatLogPresenter presenter, SnowChat chat) {
        // Compared with the chat id at call time, so a later setChatId or updateChatId changes
        // which chat triggers a redraw.
        if (chat.getChatId() == presenter.chatId) {
            presenter.refresh();
        }
    }

    static void updateWithChatLog(SnowChatLogPresenter presenter, SnowChatLog log) {
        // The log is converted with the own user id and merged by id, replacing a known entry.
        presenter.updateChatLog(toViewModel(log));
    }

    static void logResendError(Throwable throwable) {
        NLog.error(TAG, "chat log stream", throwable);
    }

    static void logChat(SnowChat chat) {
        NLog.debug(TAG, "chat " + chat.getChatId());
    }

    static ChatLogViewModel withProfile(SnowChatLogPresenter presenter, ChatLogViewModel model, SnowProfile profile) {
        return presenter.applyProfile(model, profile);
    }

    static ChatLogViewModel convertChatLog(SnowChatLogPresenter presenter, SnowChatLog log) {
        return toViewModel(log);
    }

    static void updateChatId(SnowChatLogPresenter presenter, Long chatId) {
        // Unboxes the Long, so a null id throws here.
        presenter.chatId = chatId;
    }

    static void logTitle(String title) {
        NLog.debug(TAG, "title " + title);
    }

    static void logStreamError(Throwable throwable) {
        NLog.error(TAG, "chat log stream", throwable);
    }

    static void removeChatLogById(SnowChatLogPresenter presenter, Long lid) {
        // Unboxed to long for removeChatLog, so a null id throws.
        presenter.removeChatLog(lid);
    }

    /** The unread count changed: the list is drawn again. */
    static void onUnreadCountChanged(SnowChatLogPresenter presenter, Long unreadCount) {
        presenter.refresh();
    }

    static void logUnreadCountError(Throwable throwable) {
        NLog.error(TAG, "chat log stream", throwable);
    }

    static void requestLoadMore(SnowChatLogPresenter presenter, Long lid) {
        // Paging starts from the list's oldest entry. loadMore does nothing while a page loads or
        // while the list is empty.
        presenter.loadMore();
    }

    /** The chat was cleared up to this log: the list is loaded again. */
    static void reloadAfterClear(SnowChatLogPresenter presenter, Long lid) {
        // The list is emptied without a refresh. The view's reload is left to fetch and draw the
        // logs again, and nothing happens when no view is attached.
        presenter.models.clear();
        if (presenter.view != null) {
            presenter.view.reload();
        }
    }

    static void logReadTimeError(Throwable throwable) {
        NLog.error(TAG, "chat log stream", throwable);
    }

    static void logCurrentChatError(Throwable throwable) {
        NLog.error(TAG, "chat log stream", throwable);
    }

    static void logChatUpdateError(Throwable throwable) {
        NLog.error(TAG, "chat log stream", throwable);
    }
}
