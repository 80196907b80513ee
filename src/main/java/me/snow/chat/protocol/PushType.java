package me.snow.chat.protocol;

/** Kind of a chat or call push, as carried in the push payload. */
public enum PushType {
    UNKNOWN(0),
    CHAT_LOG(1),
    WRITING(2),
    SNAP_READ_ALERT(3),
    PICKPOCKET(4),
    NOTIFY_CALL(10),
    CANCEL_CALL(11),
    TERMINATE_CALL(12),
    RECEIVE_VOIP_STICKER(13),
    SEND_VOIP_STICKER(14);

    private final int value;

    PushType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PushType of(int value) {
        for (PushType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
