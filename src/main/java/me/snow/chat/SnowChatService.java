package me.snow.chat;

import com.peldatia.snow.feature.messenger.chat.CommonSnowChatService;

import java.util.Collection;
import java.util.List;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.iface.AuthInfo;
import me.snow.chat.protocol.response.SetPrivateResponse;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatInfoResponse;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowCheckChatsResponse;
import me.snow.chat.repository.model.SnowLeaveResponse;
import me.snow.chat.repository.model.SnowPickpocketResponse;
import me.snow.chat.repository.model.SnowSetPublicResponse;
import me.snow.chat.repository.model.SnowSnapReadResponse;
import me.snow.chat.repository.model.SnowWritingResponse;
import me.snow.chat.struct.ReadStatus;
import me.snow.chat.struct.chat.PickpocketType;
import me.snow.chat.struct.chat.Source;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.chat.struct.security.ProfileUpdatedUser;
import me.snow.chat.subject.ReadInfoSubject;
import me.snow.db.model.iface.IChatModel;
import me.snow.db.model.iface.IPendingChatLogModel;
import me.snow.utils.struct.Pair;
import rx.Observable;
import rx.functions.Action1;
import rx.subjects.Subject;

/** The messenger: chats, their logs and members, kept in the local database and in step with the chat server. */
public interface SnowChatService extends CommonSnowChatService {

    /** Announces users whose profile changed. */
    interface SnowPublishService {
        Observable<List<ProfileUpdatedUser>> observeProfileUpdatedUsers();

        void publishProfileUpdatedUsers(List<ProfileUpdatedUser> users);
    }

    void setAuthInfo(AuthInfo authInfo);

    void loadCache();

    boolean isCacheLoaded();

    void clearCache();

    void release();

    void resetChats();

    void resetChatLogs();

    Observable<Boolean> isSyncComplete();

    List<SnowChat> getCachedChats();

    SnowChat findChat(long chatId);

    boolean hasChat(long chatId, long userId);

    Observable<SnowChat> getChat(long chatId);

    /** Every cached chat, each marked ADDED, then each change of a chat as it happens. */
    Observable<SnowChat> getCurrentChat();

    /** Chats as they change. */
    Subject<SnowChat, SnowChat> getChatSubject();

    Observable<SnowChat> getChatForUser(long userId);

    Observable<SnowChat> getDirectChat(long userId);

    Observable<SnowChat> openChat(List<Long> userIds, Source source);

    Observable<SnowChatInfoResponse> getChatInfo(long chatId);

    Observable<IChatModel> getChatModel(long chatId);

    Observable<SnowCheckChatsResponse> checkChats(Collection<Long> chatIds, boolean force);

    Observable<SnowLeaveResponse> leaveChat(long chatId, boolean afterLogout, Action1<SnowChat> onLeft);

    Observable<SetPrivateResponse> setPrivate(Long chatId, Boolean personal);

    Observable<SnowSetPublicResponse> setPublic(long chatId, String value, int publicType);

    Observable<Boolean> isMuted(long chatId);

    Observable<Boolean> isNotificationEnabled();

    Observable<List<SnowChatLog>> getChatLogs(long chatId, long beforeLid, int limit);

    Observable<SnowChatLog> getChatLog(long logId);

    Observable<SnowChatLog> getLastChatLog();

    Observable<SnowChatLog> findChatLog(Long chatId, Collection<Long> lids);

    Observable<SnowChatLog> findChatLogByKey(String mediaKey);

    Observable<SnowChatLog> sendMessage(long chatId, List<Long> userIds, ChatLogType type, String message,
                                        String extra, long localId);

    Observable<SnowChatLog> sendChatLog(long chatId, ChatLogType type, String message, String extra,
                                        long originalChatId, long localId, boolean selfOnly);

    Observable<List<SnowChatLog>> getUnsentChatLogs(long chatId);

    Observable<List<SnowChatLog>> getPendingChatLogs(long chatId);

    Observable<IPendingChatLogModel> getPendingChatLog(long localId);

    void updatePendingStatus(long localId, ChatLogPendingStatus status);

    /** Sends again the logs left pending (e.g. by a restart); logs being sent now are skipped. */
    void resendPendingChatLogs();

    /** Removes one log, stored or still unsent, from the database and the cached chat. */
    void deleteChatLog(long chatId, long logId);

    Observable<SnowSnapReadResponse> updateReadStatus(long chatId, long uid, long lid, int viewCount, ReadStatus status);

    Observable<ReadInfoSubject> getReadInfo(long chatId);

    Observable<SnowPickpocketResponse> pickpocket(long chatId, long to, long lid, PickpocketType type);

    /** Logs received from the server, in batches. */
    Observable<List<SnowChatLog>> chatLogStream();

    /** (chat, member) for each member of each chat that changed. */
    Observable<Pair<SnowChat, Long>> chatMemberStream();

    /** Each log received from others, for notifications. */
    Observable<SnowChatLog> getChatLogObservable();

    Observable<SnowSnapReadResponse> getSnapReadAlertObservable();

    Observable<SnowPickpocketResponse> getPickpocketObservable();

    Observable<SnowWritingResponse> getWritingObservable();
}
