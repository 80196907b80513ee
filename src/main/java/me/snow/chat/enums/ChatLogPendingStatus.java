package me.snow.chat.enums;

/** State of a chat log written on this device and not yet accepted by the server. */
public enum ChatLogPendingStatus {
    PENDING(0), FAILED(1);

    private final int code;

    ChatLogPendingStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ChatLogPendingStatus of(int code) {
        return code == FAILED.code ? FAILED : PENDING;
    }
}
