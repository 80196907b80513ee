/*
 * Builds requests that open a chat with a set of members or fetch one chat's info through ChatApi.
 * It also finds a chat with a given member set among chats held here. Member ids are copied and
 * sorted both when sent and when compared, so the order callers pass them in never matters.
 */
package me.snow.chat.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.snow.chat.ChatCommand;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.repository.model.SnowChatInfoResponse;
import rx.Observable;

/** Opens chats: the server returns the chat of exactly these members, making it if needed. */
public class ChatRoomHelper {

    public Observable<SnowChat> open(ChatApi chatApi, List<Long> memberIds, String source) {
        List<Long> members = new ArrayList<>(memberIds);
        // Sorting a copy leaves the caller's list untouched and sends, for example, [7, 3] as [3,
        // 7].
        Collections.sort(members);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("memberIds", members);
        body.put("source", source);
        // Only the channel part of the server's answer is passed on.
        return chatApi.request(ChatCommand.OPEN_CHAT, body, SnowChatInfoResponse.class)
                .map(SnowChatInfoResponse::getChannel);
    }

    public Observable<SnowChatInfoResponse> info(ChatApi chatApi, long chatId) {
        return chatApi.request(ChatCommand.CHAT_INFO, Collections.singletonMap("chatId", chatId), SnowChatInfoResponse.class);
    }

    /** The chat among {@code chats} whose members are exactly the given users, or null. */
    public SnowChat findByMembers(List<SnowChat> chats, List<Long> memberIds) {
        List<Long> wanted = new ArrayList<>(memberIds);
        Collections.sort(wanted);
        for (SnowChat chat : chats) {
            List<Long> members = new ArrayList<>(chat.getMemberIds());
            Collections.sort(members);
            // Chats this user has left are skipped even when the members match. Duplicates count,
            // so [3, 3] does not equal [3].
            if (!chat.isLeft() && members.equals(wanted)) {
                return chat;
            }
        }
        // Null when no chat matches.
        return null;
    }
}
