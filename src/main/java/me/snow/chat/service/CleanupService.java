/*
 * Finds snap image and snap video logs whose lid is older than the given lifetime, deletes them
 * and returns how many it deleted.
 */
package me.snow.chat.service;

import java.util.List;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.db.dao.SnowChatLogDao;
import me.snow.olaf.common.util.LidUtils;

/** Deletes snaps older than the chat's snap lifetime (seconds). */
public class CleanupService {

    public int cleanup(SnowChatLogDao chatLogDao, long lifetimeSeconds) {
        // Turns the cut-off time into a lid so the dao can compare ids; a lifetime of 60 seconds
        // gives the lid for the current time minus 60000 ms.
        long oldest = LidUtils.fromTime(System.currentTimeMillis() - lifetimeSeconds * 1000L);
        List<SnowChatLog> expired = chatLogDao.findOfTypesBefore(
                new int[]{ChatLogType.SNAP_IMAGE.getType(), ChatLogType.SNAP_VIDEO.getType()}, oldest);
        for (SnowChatLog log : expired) {
            // Logs are deleted one at a time by cid and lid; if one delete throws, the logs after
            // it stay and no count is returned.
            chatLogDao.delete(log.getCid(), log.getLid());
        }
        return expired.size();
    }
}
