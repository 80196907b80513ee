/*
 * Applies an invite push. The chat in the push replaces the held one in both the database and the
 * repository, flagged ADDED or UPDATED by whether it was held before.
 */
package me.snow.chat.helper;

import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatInfoResponse;
import me.snow.db.dao.SnowChatDao;

/** New members were invited to a chat: the chat is stored with its new member list. */
public class InviteReceiveHelper {

    public SnowChat receive(SnowChatInfoResponse invite, SnowChatDao chatDao, ChatRepository<SnowChat> repository) {
        SnowChat chat = invite.getChannel();
        SnowChat known = repository.get(chat.getChatId());
        chat.setChangeType(known == null ? SnowChat.ChangeType.ADDED : SnowChat.ChangeType.UPDATED);
        if (known != null) {
            // Keeps the read position from moving back: held 40 and pushed 25 stores 40.
            chat.setLastReadLid(Math.max(chat.getLastReadLid(), known.getLastReadLid()));
        }
        chatDao.save(chat);
        repository.put(chat.getChatId(), chat);
        return chat;
    }
}
