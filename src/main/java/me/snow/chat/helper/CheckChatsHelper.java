/*
 * Builds a CHECK_CHATS request from the chat ids to check and the stored sync position, and
 * returns the server's answer unchanged.
 */
package me.snow.chat.helper;

import java.util.Collection;
import java.util.Collections;

import me.snow.chat.ChatCommand;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.repository.model.SnowCheckChatsResponse;
import me.snow.db.dao.SnowChecksumDao;
import rx.Observable;

/** Asks the server which chats changed since the last sync position. */
public class CheckChatsHelper {

    public Observable<SnowCheckChatsResponse> check(ChatApi chatApi, SnowChecksumDao checksumDao, Collection<Long> chatIds) {
        java.util.Map<String, Object> body = new java.util.LinkedHashMap<>();
        // A null collection is sent as an empty list rather than as null.
        body.put("chatIds", chatIds == null ? Collections.<Long>emptyList() : chatIds);
        // This is the value SyncChatsHelper stores under the CHATS key after each sync.
        body.put("lastLogId", checksumDao.get(SnowChecksumDao.CHATS));
        return chatApi.request(ChatCommand.CHECK_CHATS, body, SnowCheckChatsResponse.class);
    }
}
