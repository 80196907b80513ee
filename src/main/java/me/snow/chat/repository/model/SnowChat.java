/*
 * Holds one chat room's state on the client: its members, last log, read positions and settings.
 * COMPARATOR orders chats by lastLogId in descending order, and the repository uses it for its
 * newest-first list. The chat kind is not stored in a field; it is read from the chat id through
 * CidUtils. The fields newSnapChatLogs, pendingChatLog and changeType are transient, so Java
 * serialization skips them.
 */
package me.snow.chat.repository.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.db.model.DefaultChatConfigAction;
import me.snow.db.model.iface.IPendingChatLogModel;
import me.snow.olaf.common.util.CidUtils;
import rx.functions.Func2;

/** A chat room as this user sees it: members, last log, read position and settings. */
@Getter
@Setter
@Accessors(chain = true)
@ToString(of = {"chatId", "memberIds", "lastLogId", "left"})
public class SnowChat {
    /** Newest chat first. */
    public static final Func2<SnowChat, SnowChat, Integer> COMPARATOR = (left, right) -> Long.compare(right.lastLogId, left.lastLogId);

    public enum ChangeType { ADDED, UPDATED, DELETED }

    private long chatId;
    private List<Long> memberIds = new ArrayList<>();
    /** Members who have not left. */
    private List<Long> activeUids = new ArrayList<>();
    private long lastLogId;
    private SnowChatLog lastChatLog;
    /** The lid this user has read up to. */
    private long lastReadLid;
    private long lastUpdated;
    private List<ChatPublic> chatPublics = new ArrayList<>();
    private DefaultChatConfigAction chatConfig;
    private Boolean notiAlert = Boolean.TRUE;
    private Boolean pushEnabled = Boolean.TRUE;
    private boolean personal;
    private boolean left;
    private boolean createdByFriendAdd;
    /** How far each member has read. */
    private java.util.Map<Long, Long> readLids = new java.util.HashMap<>();
    private transient List<SnowChatLog> newSnapChatLogs = new ArrayList<>();
    private transient IPendingChatLogModel pendingChatLog;
    private transient ChangeType changeType = ChangeType.UPDATED;

    // getCid, getChannelId and getChatKey all return chatId, so code that uses any of these names
    // sees the same id.
    public long getCid() {
        return chatId;
    }

    public long getChannelId() {
        return chatId;
    }

    public long getChatKey() {
        return chatId;
    }

    // Returns the memberIds list itself, so changes made through either name affect the same list.
    public List<Long> getMemberSeqs() {
        return memberIds;
    }

    // Returns null instead of 0 or a negative value, so callers can tell a chat with no log yet
    // from a real lid.
    public Long getLid() {
        return lastLogId > 0L ? lastLogId : null;
    }

    // The time is taken from the read lid through LidUtils rather than stored, so it follows
    // whatever lastReadLid holds.
    public long getLastReadTime() {
        return me.snow.olaf.common.util.LidUtils.getTime(lastReadLid);
    }

    // The kind of chat comes from the chat id itself, so group and memo checks need no extra
    // field.
    public boolean isGroupChat() {
        return CidUtils.getChatType(chatId) == ChatType.GROUP;
    }

    public boolean isSelfChat() {
        return CidUtils.getChatType(chatId) == ChatType.MEMO;
    }

    // A chat counts as usable only with a positive id and while this user has not left it; a chat
    // id of 0 is never valid.
    public boolean isValid() {
        return chatId > 0L && !left;
    }

    /** The title set for the chat, or "" when none is set. */
    public static String getTitle(SnowChat chat) {
        // A null chat or a null settings list gives "". The first CHAT_TITLE entry with a non-null
        // value wins, and later entries are ignored.
        if (chat != null && chat.chatPublics != null) {
            for (ChatPublic chatPublic : chat.chatPublics) {
                if (chatPublic.getType() == ChatPublicType.CHAT_TITLE && chatPublic.getValue() != null) {
                    return chatPublic.getValue();
                }
            }
        }
        return "";
    }
}
