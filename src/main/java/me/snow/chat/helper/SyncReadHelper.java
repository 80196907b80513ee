package me.snow.chat.helper;

import java.util.Map;

import me.snow.chat.repository.model.SnowChat;
import me.snow.db.dao.SnowChatDetailDao;

/** Stores the read positions a synced chat carries and hands back the stored ones. */
public class SyncReadHelper {

    public Map<Long, Long> apply(SnowChatDetailDao chatDetailDao, SnowChat chat) {
        if (chat.getReadLids() != null) {
            for (Map.Entry<Long, Long> entry : chat.getReadLids().entrySet()) {
                chatDetailDao.updateReadLid(chat.getChatId(), entry.getKey(), entry.getValue());
            }
        }
        Map<Long, Long> stored = chatDetailDao.findReadLids(chat.getChatId());
        chat.setReadLids(stored);
        return stored;
    }
}
