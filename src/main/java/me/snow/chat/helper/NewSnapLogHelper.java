/*
 * Scans the stored logs of a chat for snaps from other members that are still unplayed, and caches
 * the result on the chat.
 */
package me.snow.chat.helper;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.db.dao.SnowChatLogDao;

/** The snaps others sent to a chat that this user has not played yet. */
public class NewSnapLogHelper {

    public List<SnowChatLog> collect(SnowChat chat, SnowChatLogDao chatLogDao, long myUid) {
        List<SnowChatLog> snaps = new ArrayList<>();
        for (SnowChatLog log : chatLogDao.findAfter(chat.getChatId(), 0L)) {
            // Logs with no type are skipped. A snap counts only while its view count is 0 and its
            // sender is not this user.
            if (log.getType() != null && log.getType().isSnap() && log.getUid() != myUid && log.getViewCount() == 0) {
                snaps.add(log);
            }
        }
        // The list is set on the chat even when empty, replacing any earlier one.
        chat.setNewSnapChatLogs(snaps);
        return snaps;
    }
}
