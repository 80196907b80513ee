/*
 * Maps a numeric error code from a change-email response to a named constant: valueOf(int) scans
 * the constants in declaration order, so valueOf(414) gives NEOID_EXIST_EMAIL and valueOf(500)
 * gives UNIDENTIFIED.
 */
package com.peldatia.nb.common.network.error;

public enum ChangeEmailErrorCode {
    UNIDENTIFIED(999),

    NEOID_NOT_EXIST_USER(404),
    NEOID_PASSWORD_FAIL(406),
    NEOID_CURRENT_EMAIL(413),
    NEOID_EXIST_EMAIL(414);

    int code;

    ChangeEmailErrorCode(int code) {
        this.code = code;
    }

    public static ChangeEmailErrorCode valueOf(int code) {
        for (ChangeEmailErrorCode b : values()) if(b.getCode() == code) return b;
        return UNIDENTIFIED;
    }

    public int getCode() {
        return code;
    }
}
