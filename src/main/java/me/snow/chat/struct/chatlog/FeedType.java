/*
 * Maps system chat log kinds to integer codes, and of turns a stored code back into a constant.
 */
package me.snow.chat.struct.chatlog;

/** Kind of a system (feed) chat log. */
public enum FeedType {
    UNKNOWN(0),
    INVITE(1),
    LEAVE(2),
    SET_PUBLIC_UPDATE(3),
    SET_PUBLIC_DELETE(4),
    LIVE_SYSTEM(10),
    LIVE_FIRST_LIKE(11),
    LIVE_ADDED_FRIEND(12);

    private final int value;

    FeedType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FeedType of(int value) {
        for (FeedType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Any unmatched code falls back to UNKNOWN, so the result is never null.
        return UNKNOWN;
    }
}
