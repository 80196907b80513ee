/*
 * Wraps a ChatApi with the chat commands a live cast needs. Each request builds an ordered body
 * map that starts with the chat id, adds the command's own keys and asks for a typed response. The
 * receive methods narrow the server's pushes of one kind down to a single chat. Nothing is held
 * besides the api, so the methods carry no state between calls.
 */
package me.snow.chat;

import java.util.LinkedHashMap;
import java.util.Map;

import me.snow.chat.iface.ChatApi;
import me.snow.chat.protocol.response.ChatUsersResponse;
import me.snow.chat.repository.model.SnowJoinResponse;
import me.snow.chat.repository.model.SnowLeaveResponse;
import me.snow.chat.repository.model.SnowLiveUserInfoResponse;
import me.snow.chat.repository.model.SnowSetPublicReceive;
import me.snow.chat.repository.model.SnowWriteReceive;
import me.snow.chat.repository.model.SnowWriteResponse;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.common.SnowApplication;
import me.snow.json.element.Obj;
import rx.Completable;
import rx.Observable;

/** The chat of a live cast: joining its room, writing to it and hearing what others write and change there. */
public class LiveChatService {
    private final ChatApi chatApi;

    public LiveChatService(ChatApi chatApi) {
        this.chatApi = chatApi;
    }

    /** Signs in to the chat server with the app's account unless signed in already. */
    public Completable connect() {
        // Only the end of the login stream is kept, as the Completable's completion or error; the
        // lifecycle events it emits are dropped.
        return chatApi.login(SnowApplication.getInstance().getAuthInfo()).toCompletable();
    }

    /**
     * The body holds only the chat id.
     */
    public Observable<SnowJoinResponse> join(long chatId) {
        return chatApi.request(ChatCommand.JOIN, body(chatId), SnowJoinResponse.class);
    }

    /** Stops receiving the room; the user stays a member. */
    public Observable<SnowLeaveResponse> leave(long chatId) {
        // This sends the same LEAVE command as leaveChat; the stayMember flag is the only
        // difference between the two bodies.
        Map<String, Object> body = body(chatId);
        body.put("stayMember", true);
        return chatApi.request(ChatCommand.LEAVE, body, SnowLeaveResponse.class);
    }

    /** Leaves the room for good. */
    public Observable<SnowLeaveResponse> leaveChat(long chatId) {
        return chatApi.request(ChatCommand.LEAVE, body(chatId), SnowLeaveResponse.class);
    }

    public Observable<SnowWriteResponse> write(long chatId, String name, String message, Obj extra, ChatLogType type) {
        // Keys go in as chatId, name, message, extra, type. extra and type are passed as objects,
        // so their JSON form is up to the ChatApi's serializer.
        Map<String, Object> body = body(chatId);
        body.put("name", name);
        body.put("message", message);
        body.put("extra", extra);
        body.put("type", type);
        return chatApi.request(ChatCommand.WRITE, body, SnowWriteResponse.class);
    }

    public Observable<SnowWriteReceive> writeReceive(long chatId) {
        // Pushes for every chat arrive on one stream, and the filter keeps the matching chat id.
        // For example, a receiver for chat 7 drops a WRITE push for chat 8.
        return chatApi.receive("WRITE", SnowWriteReceive.class).filter(receive -> receive.getChatId() == chatId);
    }

    public Observable<SnowSetPublicReceive> setPublicReceive(long chatId) {
        return chatApi.receive("SET_PUBLIC", SnowSetPublicReceive.class).filter(receive -> receive.getChatId() == chatId);
    }

    /**
     * Same stream as setPublicReceive, with the same chat filter.
     */
    public Observable<SnowSetPublicReceive> observePublicReceive(long chatId) {
        return setPublicReceive(chatId);
    }

    public Observable<ChatUsersResponse> chatUsers(long chatId, int limit) {
        Map<String, Object> body = body(chatId);
        // The limit is passed to the server unchanged; nothing here bounds it.
        body.put("limit", limit);
        return chatApi.request(ChatCommand.CHAT_USERS, body, ChatUsersResponse.class);
    }

    public Observable<SnowLiveUserInfoResponse> getUserInfo(long chatId, long uid) {
        Map<String, Object> body = body(chatId);
        body.put("uid", uid);
        return chatApi.request(ChatCommand.LIVE_USER_INFO, body, SnowLiveUserInfoResponse.class);
    }

    /**
     * A new LinkedHashMap for each call, so callers may add keys freely; insertion order keeps
     * chatId first.
     */
    private static Map<String, Object> body(long chatId) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatId", chatId);
        return body;
    }
}
