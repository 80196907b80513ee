/*
 * Tracks logs still being sent in two stores: one row per log, keyed by its local id, and a
 * per-chat mark that tells which chats have any. add writes both. sent removes the row and clears
 * the mark once the chat has none left. failed only changes the row's status, so the log stays for
 * resending. toChatLogs turns stored rows back into logs for display.
 */
package me.snow.chat.helper;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.enums.ChatLogPendingStatus;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.db.dao.SnowPendingChatDao;
import me.snow.db.dao.SnowPendingChatLogDao;
import me.snow.db.model.iface.IPendingChatLogModel;

/** Keeps logs that are being sent, so they survive a failure or a restart and can be sent again. */
public class PendingChatLogHelper {

    public void add(SnowPendingChatLogDao pendingChatLogDao, SnowPendingChatDao pendingChatDao, long chatId,
                    long localId, ChatLogType type, String message, String extra) {
        pendingChatLogDao.insert(localId, chatId, type, message, extra);
        pendingChatDao.mark(chatId);
    }

    public void sent(SnowPendingChatLogDao pendingChatLogDao, SnowPendingChatDao pendingChatDao, long chatId, long localId) {
        pendingChatLogDao.delete(localId);
        // The mark is cleared only when no other log of this chat is still pending.
        if (pendingChatLogDao.findLast(chatId) == null) {
            pendingChatDao.unmark(chatId);
        }
    }

    public void failed(SnowPendingChatLogDao pendingChatLogDao, long localId) {
        // The row is kept, not deleted, so the failed log can still be listed and sent again.
        pendingChatLogDao.updateStatus(localId, ChatLogPendingStatus.FAILED);
    }

    /** The unsent logs of the chat, as logs of this user marked with their pending state. */
    public List<SnowChatLog> toChatLogs(List<IPendingChatLogModel> pending, long myUid) {
        List<SnowChatLog> logs = new ArrayList<>();
        for (IPendingChatLogModel model : pending) {
            // The client log id fills both localId and lid, and the uid is always this user's.
            SnowChatLog log = new SnowChatLog()
                    .setCid(model.getChatId())
                    .setLocalId(model.getClientLogId())
                    .setLid(model.getClientLogId())
                    .setUid(myUid)
                    .setType(model.getChatLogType())
                    .setMessage(model.getMessage())
                    .setExtra(model.getExtra());
            log.setPendingStatus(model.getPendingStatus());
            logs.add(log);
        }
        return logs;
    }
}
