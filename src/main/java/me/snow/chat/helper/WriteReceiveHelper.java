package me.snow.chat.helper;

import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowWriteReceive;
import me.snow.db.dao.SnowChatDao;
import me.snow.db.dao.SnowChatLogDao;

/** Stores a log another member wrote and moves the chat's last log to it. */
public class WriteReceiveHelper {

    /** The updated chat, or null when the chat is not known here (it is synced instead). */
    public SnowChat receive(SnowWriteReceive receive, SnowChatLogDao chatLogDao, SnowChatDao chatDao,
                            ChatRepository<SnowChat> repository) {
        SnowChatLog log = receive.getChatLog();
        chatLogDao.save(log);
        SnowChat chat = repository.get(log.getCid());
        if (chat == null) {
            return null;
        }
        if (log.getLid() > chat.getLastLogId()) {
            chat.setLastLogId(log.getLid());
            chat.setLastChatLog(log);
            chat.setLastUpdated(log.getCreated());
        }
        chat.setChangeType(SnowChat.ChangeType.UPDATED);
        chatDao.save(chat);
        return chat;
    }
}
