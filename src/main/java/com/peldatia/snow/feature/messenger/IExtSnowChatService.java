/*
 * Declares the chat operations the messenger feature calls: reading chats, logs, members and
 * profiles, sending and tracking pending logs, read state and unread counts, chat settings, and
 * start, reset and status control. Most lookups return RxJava 1 Observables, so results arrive
 * asynchronously to a subscriber. hasChat and the status checks such as isActive answer
 * synchronously. Some methods emit one element per item, such as getChats and findChatLog, while
 * others emit a single List, which changes how a subscriber collects results.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;
import com.peldatia.snow.feature.messenger.chat.struct.Event;

import java.util.Collection;
import java.util.List;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.protocol.response.SetPrivateResponse;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatInfoResponse;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowCheckChatsResponse;
import me.snow.chat.repository.model.SnowLeaveResponse;
import me.snow.chat.repository.model.SnowPickpocketResponse;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.repository.model.SnowSetPublicResponse;
import me.snow.chat.struct.ReadStatus;
import me.snow.chat.struct.chat.PickpocketType;
import me.snow.chat.struct.chat.Source;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.chat.subject.ReadInfoSubject;
import me.snow.db.model.ChatConfigResolver;
import me.snow.db.model.iface.IChatConfigAction;
import me.snow.db.model.iface.IChatModel;
import me.snow.db.model.iface.IPendingChatLogModel;
import me.snow.utils.struct.Pair;

import rx.Observable;
import rx.subjects.Subject;

/**
 *
 * 채팅 API 서비스.
 *
 */

public interface IExtSnowChatService {
    Observable<Boolean> isMuted(long chatId);
    /**
     * prevLid is a boxed Long, so a caller may pass null for it, unlike the primitive chatId.
     */
    Observable<ChatLogViewModel> getChatLogViewModel(long chatId, List<Long> readCursorList, ChatLogType chatLogType, String message, Long prevLid);

    Observable<SnowChatLog> getLastChatLog();

    /**
     * A Subject is both Observable and Observer, so holders of it can push SnowChat values into it
     * as well as subscribe.
     */
    Subject<SnowChat, SnowChat> getChatSubject();

    Observable<SnowChatLog> getLatestChatLog(long chatId);

    Observable<SnowChat> getCurrentChat();

    Observable<SnowChatLog> findChatLog(Long chatId, Collection<Long> lids);

    Observable<SnowChatLog> findChatLogByKey(String key);

    Observable<SnowChat> getChat(long chatId);

    /**
     * Emits the matching chats one at a time, not as a list; getAllChats, by contrast, emits a
     * single List.
     */
    Observable<SnowChat> getChats(List<Long> chatIds);

    Observable<SnowChat> getChatsBySource(List<Long> chatIds,Source source);

    Observable<String> getChatTitle(long chatId);

    Observable<SnowChat> getChatForUser(long userId);

    Observable<List<SnowProfile>> getMembers(long chatId);

    /**
     * originalChatID and originalLID are primitive longs, so a caller must always pass some value
     * for them; null is not possible.
     */
    Observable<SnowChatLog> sendChatLog(long chatId, ChatLogType type
            , String message, String extMessage, long originalChatID, long originalLID);

    Observable<List<SnowChatLog>> getUnsentChatLogs(long chatId);

    Observable<List<SnowChatLog>> getPendingChatLogs(long chatId);

    Observable<IPendingChatLogModel> getPendingChatLog(long lid);

    Observable<List<SnowProfile>> getFriendProfiles();

    Observable<Pair<Long, Long>> getRange(long chatId);

    Observable<List<SnowProfile>> getProfileList(Collection<Long> userIds);

    /**
     * Returns nothing, so the caller gets no signal of when the status change completes or whether
     * it fails.
     */
    void updatePendingStatus(long lid, ChatLogPendingStatus status);

    /** Removes one log, stored or still unsent, at once. */
    void deleteChatLog(long chatId, long logId);

    /**
     * The returned sender's single method takes no chat id, so one call covers every pending log
     * it holds.
     */
    PendingChatLogSender getPendingChatLogSender();

    /** Sends again the logs left pending, e.g. by a restart. */
    interface PendingChatLogSender {
        void resendAll();
    }

    Observable<SnowChatInfoResponse> getChatInfo(long chatId);

    Observable<SnowLeaveResponse> leaveChat(long chatId, boolean userInitiated);

    /**
     * setPrivate takes a boxed Long and Boolean, so null can reach it. setPublic below takes
     * primitives plus an image and a type, and returns a different response type.
     */
    Observable<SetPrivateResponse> setPrivate(Long chatId, Boolean isPrivate);

    Observable<SnowSetPublicResponse> setPublic(long chatId, String profileImage, int type);

    void clear();

    void onProfileEvent(Event event, SnowProfile profile);

    ChatConfigResolver getChatConfigResolver();

    /**
     * Takes a boxed chat id, unlike most methods here, which take a primitive long.
     */
    IChatConfigAction getChatConfigAction(Long chatId);


    Observable<ReadInfoSubject> getReadInfo(long chatId);

    Observable<Long> getUnreadCount(long chatId);

    Observable<SnowProfile> getProfile(Long userId);

    Observable<List<SnowProfile>> getProfiles(Collection<Long> userIds);

    BadgeService getBadgeService();

    Observable<Boolean> isNotificationEnabled();

    /**
     * Applies a read update for one user in one chat synchronously, with no Observable to report
     * completion.
     */
    void updateReadStatus(long chatId, long userId, int readCount, ReadStatus readStatus);

    Observable<IChatModel> getChatModel(long chatId);

    Observable<SnowPickpocketResponse> pickpocket(long chatId, long targetId, long lid, PickpocketType pickpocketType);

    Observable<Long> getLastReadTime(long chatId);

    /**
     * The user seq of the other member of a one-to-one chat; a memo chat gives its only member.
     */
    Observable<Long> getPartnerSeq(long chatId);

    /**
     * The lid this user has read up to in the chat.
     */
    Observable<Long> getLastReadSeq(long chatId);

    /**
     * Answers at once with a plain boolean, unlike getChat, which answers through an Observable.
     */
    boolean hasChat(long chatId, long userId);

    Observable<List<SnowChat>> getAllChats();

    Observable<Boolean> isSyncComplete();

    /**
     * True when a chat log holding the media key is stored.
     */
    Observable<Boolean> checkAvailable(String key);

    Observable<SnowCheckChatsResponse> getCheckChatsResponse();

    void refresh();
    void reset();
    /**
     * start and the status checks below return plain values immediately rather than Observables.
     */
    void start();
    boolean isActive();
    boolean isConnected();
    boolean isInitialized();
    boolean isSyncing();
    /**
     * Takes a cursor and a limit for paging and emits the page as one List.
     */
    Observable<List<SnowChatLog>> getChatLogs(long chatId, long cursor, int limit);
    Observable<SnowChat> getDirectChat(long userId);
}
