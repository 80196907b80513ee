/*
 * Applies a change to one public setting of a held chat. Held entries of the same public type are
 * removed, the new entry is added, and the chat is saved.
 */
package me.snow.chat.helper;

import java.util.Iterator;

import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowSetPublicReceive;
import me.snow.chat.struct.chat.ChatPublic;
import me.snow.db.dao.SnowChatDao;

/** A public setting of a chat changed; a newer revision replaces the stored one of its kind. */
public class SetPublicReceiveHelper {

    public SnowChat receive(SnowSetPublicReceive receive, SnowChatDao chatDao, ChatRepository<SnowChat> repository) {
        SnowChat chat = repository.get(receive.getChatId());
        ChatPublic changed = receive.getChatPublic();
        if (chat == null || changed == null) {
            // Null means nothing was applied: the chat is not held, or the push has no setting.
            return null;
        }
        for (Iterator<ChatPublic> it = chat.getChatPublics().iterator(); it.hasNext(); ) {
            ChatPublic current = it.next();
            if (current.getPublicType() == changed.getPublicType()) {
                // An equal revision still replaces the entry. Held 5 and pushed 5 stores the
                // pushed one, while held 6 and pushed 5 returns null without saving.
                if (current.getRevision() > changed.getRevision()) {
                    return null;
                }
                it.remove();
            }
        }
        chat.getChatPublics().add(changed);
        chat.setChangeType(SnowChat.ChangeType.UPDATED);
        chatDao.save(chat);
        return chat;
    }
}
