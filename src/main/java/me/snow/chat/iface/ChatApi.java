package me.snow.chat.iface;

import me.snow.chat.ChatCommand;
import me.snow.chat.LifecycleEvent;
import me.snow.chat.protocol.request.UserInfoRequest;
import me.snow.chat.protocol.response.ResponseBase;
import me.snow.chat.repository.model.SnowUserInfoResponse;
import me.snow.chat.repository.model.SnowWritingResponse;
import me.snow.db.model.iface.IChatConfigAction;
import me.snow.db.model.iface.IChatConfigCommand;
import rx.Observable;

/** The chat server's commands and pushes. */
public interface ChatApi {
    /** Signs in (or again, after a drop) with the given account. */
    Observable<LifecycleEvent> login(AuthInfo authInfo);

    /** Drops the session on purpose; no reconnect until the next login. */
    void disconnect();

    boolean isSuspended();

    Observable<LifecycleEvent> lifecycle();

    /** Every response and refusal from the server, including session errors. */
    Observable<ResponseBase> responses();

    /**
     * Sends a command and emits the server's answer as {@code type}; fails with a
     * ChatApiException when the server refuses, or a TimeoutException after the command's
     * read timeout.
     */
    <T extends ResponseBase> Observable<T> request(ChatCommand command, Object body, Class<T> type);

    /** Pushes of the given kind ("WRITE", "READ", ...) sent by the server. */
    <T> Observable<T> receive(String push, Class<T> type);

    IChatConfigCommand getCommand(ChatCommand command);

    /** The chat settings in force (snap lifetime, reconnect timing, ...). */
    IChatConfigAction getChatConfigAction();

    Observable<SnowUserInfoResponse> getUserInfo(UserInfoRequest request);

    /** Tells the members of the chat on screen that this user is typing. */
    Observable<SnowWritingResponse> sendWriting();
}
