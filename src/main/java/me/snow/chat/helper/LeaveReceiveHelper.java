package me.snow.chat.helper;

import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowLeaveResponse;
import me.snow.db.dao.SnowChatDao;
import me.snow.db.dao.SnowChatDetailDao;
import me.snow.db.dao.SnowChatLogDao;

/**
 * A member left a chat. When it is this user (on another device, or by this request) the chat
 * and its logs are deleted here; otherwise the member is dropped from the active members.
 */
public class LeaveReceiveHelper {

    public SnowChat receive(SnowLeaveResponse leave, long myUid, SnowChatDao chatDao, SnowChatDetailDao chatDetailDao,
                            SnowChatLogDao chatLogDao, ChatRepository<SnowChat> repository) {
        long chatId = leave.getChatId();
        if (leave.getUid() == myUid) {
            SnowChat chat = repository.remove(chatId);
            chatDao.delete(chatId);
            chatDetailDao.deleteChat(chatId);
            chatLogDao.deleteChat(chatId);
            if (chat == null) {
                chat = new SnowChat().setChatId(chatId);
            }
            chat.setLeft(true);
            chat.setChangeType(SnowChat.ChangeType.DELETED);
            return chat;
        }
        SnowChat chat = repository.get(chatId);
        if (chat == null) {
            return null;
        }
        chat.getActiveUids().remove(Long.valueOf(leave.getUid()));
        chatDetailDao.removeMember(chatId, leave.getUid());
        chat.getReadLids().remove(leave.getUid());
        chat.setChangeType(SnowChat.ChangeType.UPDATED);
        chatDao.save(chat);
        return chat;
    }
}
