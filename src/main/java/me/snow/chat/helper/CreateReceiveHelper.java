package me.snow.chat.helper;

import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatInfoResponse;
import me.snow.db.dao.SnowChatDao;

/** Another user opened a chat with this user: it is stored and shown as added. */
public class CreateReceiveHelper {

    public SnowChat receive(SnowChatInfoResponse created, SnowChatDao chatDao, ChatRepository<SnowChat> repository) {
        SnowChat chat = created.getChannel();
        if (repository.get(chat.getChatId()) != null) {
            return null;
        }
        chat.setChangeType(SnowChat.ChangeType.ADDED);
        chatDao.save(chat);
        repository.put(chat.getChatId(), chat);
        return chat;
    }
}
