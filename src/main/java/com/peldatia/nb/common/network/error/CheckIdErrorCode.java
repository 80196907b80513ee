/*
 * Maps a check-id response code to a constant: 105 becomes INVALID_ID_FORMAT, and 999 or any other
 * value becomes UNIDENTIFIED through valueOf(int).
 */
package com.peldatia.nb.common.network.error;

public enum CheckIdErrorCode {
    UNIDENTIFIED(999),
    INVALID_ID_FORMAT(105);

    int code;

    CheckIdErrorCode(int code) {
        this.code = code;
    }

    public static CheckIdErrorCode valueOf(int code) {
        for (CheckIdErrorCode b : values()) if(b.getCode() == code) return b;
        return UNIDENTIFIED;
    }

    public int getCode() {
        return code;
    }
}
