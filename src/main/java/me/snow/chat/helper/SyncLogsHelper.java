package me.snow.chat.helper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.snow.chat.ChatCommand;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.protocol.response.ChatLogsResponse;
import me.snow.chat.repository.model.SnowChatLog;
import me.snow.db.dao.SnowChatLogDao;
import rx.Observable;

/**
 * Fetches logs of a chat from the server: newer than afterLid, or, when beforeLid is set, up to
 * the command's fetch size older than it. Fetched logs are stored.
 */
public class SyncLogsHelper {

    public Observable<List<SnowChatLog>> sync(ChatApi chatApi, SnowChatLogDao chatLogDao, long chatId, long afterLid,
                                              long beforeLid, int limit) {
        int fetchSize = chatApi.getCommand(ChatCommand.SYNC_LOGS).getFetchSize();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatId", chatId);
        body.put("afterLid", afterLid);
        body.put("beforeLid", beforeLid);
        body.put("limit", limit > 0 ? Math.min(limit, fetchSize > 0 ? fetchSize : limit) : fetchSize);
        return chatApi.request(ChatCommand.SYNC_LOGS, body, ChatLogsResponse.class)
                .map(response -> {
                    for (SnowChatLog log : response.getChatLogs()) {
                        chatLogDao.save(log);
                    }
                    return response.getChatLogs();
                });
    }
}
