package me.snow.chat.helper;

import java.util.List;

import me.snow.chat.ReadCounter;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.db.dao.SnowChatLogDao;

/** Reads stored logs of a chat and gives them the chat's read counter. */
public class ChatLogsHelper {

    public List<SnowChatLog> load(SnowChatLogDao chatLogDao, long chatId, long beforeLid, int limit, ReadCounter counter) {
        List<SnowChatLog> logs = chatLogDao.findBefore(chatId, beforeLid, limit);
        for (SnowChatLog log : logs) {
            log.setReadCounter(counter);
        }
        return logs;
    }
}
