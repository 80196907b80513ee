/*
 * Carries the server's answer listing one chat's logs; the list starts empty rather than null.
 */
package me.snow.chat.protocol.response;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import me.snow.chat.repository.model.SnowChatLog;

/** Logs of a chat, oldest first. */
@Getter
@Setter
public class ChatLogsResponse extends ResponseBase {
    private long chatId;
    private List<SnowChatLog> chatLogs = new ArrayList<>();
}
