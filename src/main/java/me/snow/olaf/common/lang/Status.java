/*
 * Maps chat server result codes to named statuses; of scans every constant and falls back to
 * FAILED for an unknown code.
 */
package me.snow.olaf.common.lang;

/** Status of a chat server response. */
public enum Status {
    SUCCESS(0),
    FAILED(-1),
    INVALID_PARAMETER(-2),
    NOT_FOUND(-3),
    NOT_MEMBER(-4),
    BLOCKED(-5),
    PROHIBITED_WORD(-6),
    LIVE_CHAT_BLOCKED(-7),
    LIVE_CAST_FINISHED(-8),
    EXPIRED_SESSION(-950);

    private final int code;

    Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static Status of(int code) {
        for (Status status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        // For example, of(7) matches no constant and gives FAILED, while of(-950) gives
        // EXPIRED_SESSION.
        return FAILED;
    }
}
