/*
 * Sends read positions to the server: READ for how far this user has read a chat, and SNAP_READ
 * for a snap being played. Both build an ordered map body and return the server's typed answer
 * without storing anything locally.
 */
package me.snow.chat.helper;

import java.util.LinkedHashMap;
import java.util.Map;

import me.snow.chat.ChatCommand;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.protocol.response.ReadResponse;
import me.snow.chat.repository.model.SnowSnapReadResponse;
import me.snow.chat.struct.ReadStatus;
import rx.Observable;

/** Tells the server how far this user has read a chat, and when a snap was played. */
public class ReadHelper {

    public Observable<ReadResponse> read(ChatApi chatApi, long chatId, long lid) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatId", chatId);
        body.put("lid", lid);
        return chatApi.request(ChatCommand.READ, body, ReadResponse.class);
    }

    public Observable<SnowSnapReadResponse> snapRead(ChatApi chatApi, long chatId, long lid, int viewCount, ReadStatus status) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatId", chatId);
        body.put("lid", lid);
        body.put("viewCount", viewCount);
        // The ReadStatus value goes into the body as is, and ChatApi turns it into the request.
        body.put("readStatus", status);
        return chatApi.request(ChatCommand.SNAP_READ, body, SnowSnapReadResponse.class);
    }
}
