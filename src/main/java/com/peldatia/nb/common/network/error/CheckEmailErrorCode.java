/*
 * Maps a check-email response code to a constant: 103 becomes INVALID_EMAIL, and 999 or any other
 * value becomes UNIDENTIFIED through valueOf(int).
 */
package com.peldatia.nb.common.network.error;

public enum CheckEmailErrorCode {
    UNIDENTIFIED(999),
    INVALID_EMAIL(103);

    int code;

    CheckEmailErrorCode(int code) {
        this.code = code;
    }

    public static CheckEmailErrorCode valueOf(int code) {
        for (CheckEmailErrorCode b : values()) if(b.getCode() == code) return b;
        return UNIDENTIFIED;
    }

    public int getCode() {
        return code;
    }
}
