/*
 * Requests every chat with SYNC_CHATS and, in the map step, saves each chat to the database and
 * the repository before returning the list. The server's lastLogId is then stored under the CHATS
 * key, which CheckChatsHelper sends on its next check.
 */
package me.snow.chat.helper;

import java.util.List;

import me.snow.chat.ChatCommand;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowCheckChatsResponse;
import me.snow.db.dao.SnowChatDao;
import me.snow.db.dao.SnowChecksumDao;
import rx.Observable;

/** Fetches every chat of the user from the server and stores them. */
public class SyncChatsHelper {

    public Observable<List<SnowChat>> sync(ChatApi chatApi, SnowChatDao chatDao, SnowChecksumDao checksumDao,
                                           ChatRepository<SnowChat> repository) {
        return chatApi.request(ChatCommand.SYNC_CHATS, null, SnowCheckChatsResponse.class)
                .map(response -> {
                    for (SnowChat chat : response.getChats()) {
                        SnowChat known = repository.get(chat.getChatId());
                        chat.setChangeType(known == null ? SnowChat.ChangeType.ADDED : SnowChat.ChangeType.UPDATED);
                        if (known != null) {
                            // The notification setting comes from the held chat, so a sync does
                            // not replace it with the server's value.
                            chat.setNotiAlert(known.getNotiAlert());
                        }
                        chatDao.save(chat);
                        repository.put(chat.getChatId(), chat);
                    }
                    // Stored only after every chat is saved. If a save throws, the old position
                    // stays and the next check starts from there.
                    checksumDao.put(SnowChecksumDao.CHATS, response.getLastLogId());
                    return response.getChats();
                });
    }
}
