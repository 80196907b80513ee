package me.snow.chat.struct.chat;

/** Kind of a public setting of a chat (title, image, notices, live-cast states). */
public enum ChatPublicType {
    UNKNOWN(0),
    CHAT_TITLE(1),
    CHAT_IMAGE_URL(2),
    NOTICE_CHAT_LOGS(3),
    PUBLISHER_LEFT_STATUS(4),
    USER_PRIVILEGES_CHANGE(5),
    /** The full privilege map, sent on join. */
    USER_PRIVILEGES(6);

    private final int value;

    ChatPublicType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return value;
    }

    public static ChatPublicType of(int value) {
        for (ChatPublicType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
