/*
 * Applies a read push. The reader's position is written to the detail store first, then the held
 * chat, if any, reloads every member's position from that store.
 */
package me.snow.chat.helper;

import me.snow.chat.protocol.response.ReadResponse;
import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.db.dao.SnowChatDetailDao;

/** Records that a member read a chat up to a lid. */
public class ReadReceiveHelper {

    public SnowChat receive(ReadResponse read, SnowChatDetailDao chatDetailDao, ChatRepository<SnowChat> repository,
                            long myUid) {
        chatDetailDao.updateReadLid(read.getChatId(), read.getUid(), read.getLid());
        SnowChat chat = repository.get(read.getChatId());
        if (chat != null) {
            chat.setReadLids(chatDetailDao.findReadLids(read.getChatId()));
            // Only this user's own reads move lastReadLid, and only forward: held 40 and a read of
            // 30 leaves 40.
            if (read.getUid() == myUid && read.getLid() > chat.getLastReadLid()) {
                chat.setLastReadLid(read.getLid());
            }
            chat.setChangeType(SnowChat.ChangeType.UPDATED);
        }
        // Null when the chat is not held here, though the position was stored anyway.
        return chat;
    }
}
