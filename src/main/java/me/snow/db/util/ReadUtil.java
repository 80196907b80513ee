package me.snow.db.util;

import com.peldatia.snow.feature.messenger.ChatSharedInfo;

import me.snow.chat.repository.model.SnowChat;

/** Decides which chats hold logs this user has not read. */
public class ReadUtil {
    private final ChatSharedInfo sharedInfo;

    public ReadUtil(ChatSharedInfo sharedInfo) {
        this.sharedInfo = sharedInfo;
    }

    /**
     * Unread when the chat's last log is not this user's own and is newer than both this user's
     * read position and the lid below which every chat counts as read.
     */
    public boolean isUnread(SnowChat chat, long myUid) {
        if (chat == null || chat.isLeft() || chat.getLastLogId() <= 0L) {
            return false;
        }
        if (chat.getLastChatLog() != null && chat.getLastChatLog().getUid() == myUid) {
            return false;
        }
        return chat.getLastLogId() > Math.max(chat.getLastReadLid(), sharedInfo.getChatsMinLid());
    }
}
