package me.snow.chat;

/** Commands of the chat protocol; the code keys the server's per-command settings. */
public enum ChatCommand {
    CONNECT(1),
    CHECK_CHATS(2),
    SYNC_CHATS(3),
    OPEN_CHAT(4),
    CHAT_INFO(5),
    SYNC_LOGS(6),
    WRITE(7),
    READ(8),
    LEAVE(9),
    SET_PUBLIC(10),
    SET_PRIVATE(11),
    PICKPOCKET(12),
    SNAP_READ(13),
    WRITING(14),
    USER_INFO(15),
    JOIN(16),
    CHAT_USERS(17),
    LIVE_USER_INFO(18);

    private final Integer code;

    ChatCommand(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
