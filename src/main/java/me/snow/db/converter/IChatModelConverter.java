/*
 * Turns a chat into a database row model, serializing member ids to JSON the same way
 * SnowChatDao.save fills the members column; null gives null.
 */
package me.snow.db.converter;

import me.snow.chat.SnowChatApi;
import me.snow.chat.repository.model.SnowChat;
import me.snow.db.dao.SnowChatDao;
import me.snow.db.model.iface.IChatModel;

/** A chat in the form the local database keeps it. */
public final class IChatModelConverter {
    private IChatModelConverter() {
    }

    public static IChatModel toChatModel(SnowChat chat) {
        if (chat == null) {
            return null;
        }
        return new SnowChatDao.ChatModel(chat.getChatId(), SnowChatApi.GSON.toJson(chat.getMemberIds()), chat.getLastLogId());
    }
}
