/*
 * Maps each chat log kind to its stored integer code; the codes skip numbers, so lookup scans
 * every constant.
 */
package me.snow.chat.struct.chatlog;

/** Kind of a chat log. */
public enum ChatLogType {
    TEXT(1),
    IMAGE(2),
    VIDEO(3),
    STICKER(4),
    GIF_IMAGE(5),
    SNAP_IMAGE(11),
    SNAP_VIDEO(12),
    VIDEO_CHAT(20),
    FEED(99);

    private final int type;

    ChatLogType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean is(ChatLogType other) {
        return this == other;
    }

    public boolean is(int type) {
        return this.type == type;
    }

    /**
     * True only for the two snap kinds, codes 11 and 12.
     */
    public boolean isSnap() {
        return this == SNAP_IMAGE || this == SNAP_VIDEO;
    }

    /** null for an unknown code. */
    public static ChatLogType of(int type) {
        for (ChatLogType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        // Callers must null-check the result before calling is or isSnap on it.
        return null;
    }
}
