/*
 * Applies a snap-read push to the stored log with that chat and lid, then saves the log again.
 */
package me.snow.chat.helper;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowSnapReadResponse;
import me.snow.db.dao.SnowChatLogDao;

/** A snap was played: its stored view count follows the server's. */
public class SnapReadReceiveHelper {

    public SnowChatLog receive(SnowSnapReadResponse read, SnowChatLogDao chatLogDao) {
        SnowChatLog log = chatLogDao.find(read.getChatId(), read.getLid());
        if (log == null) {
            return null;
        }
        // The count only rises: stored 2 and pushed 1 keeps 2, so late or repeated pushes cannot
        // lower it.
        log.setViewCount(Math.max(log.getViewCount(), read.getViewCount()));
        // The seen time is when the push was handled here, taken from the local clock.
        log.setSeenDateTime(System.currentTimeMillis());
        chatLogDao.save(log);
        return log;
    }
}
