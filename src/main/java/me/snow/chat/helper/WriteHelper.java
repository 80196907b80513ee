/*
 * Sends a log with WRITE. Once the server answers, it saves the returned log, which is the
 * server's accepted copy, and emits it.
 */
package me.snow.chat.helper;

import java.util.LinkedHashMap;
import java.util.Map;

import me.snow.chat.ChatCommand;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowWriteResponse;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.db.dao.SnowChatLogDao;
import me.snow.json.element.Obj;
import rx.Observable;

/** Writes a log to a chat; the log the server accepted (with its lid) is stored. */
public class WriteHelper {

    public Observable<SnowChatLog> write(ChatApi chatApi, SnowChatLogDao chatLogDao, long chatId, ChatLogType type,
                                         String message, String extra, long localId) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatId", chatId);
        body.put("type", type);
        body.put("message", message);
        // Extra arrives as JSON text and is sent parsed, as a nested object. Null or empty text
        // sends null.
        body.put("extra", extra == null || extra.isEmpty() ? null : Obj.parse(extra));
        body.put("localId", localId);
        return chatApi.request(ChatCommand.WRITE, body, SnowWriteResponse.class)
                .map(response -> {
                    SnowChatLog log = response.getResult();
                    // Saving happens only on success. A refusal or timeout reaches the subscriber
                    // as an error and stores nothing.
                    chatLogDao.save(log);
                    return log;
                });
    }
}
