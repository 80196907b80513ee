/*
 * Maps a login response code to a constant: codes 100, 101, 404–406, 411 and 470 have names, and
 * valueOf(int) turns 999 or any other code into UNIDENTIFIED.
 */
package com.peldatia.nb.common.network.error;

public enum LoginErrorCode {
    UNIDENTIFIED(999),

    NOT_FOUND_USER(100),
    INVALID_USER_ID(101),

    NEOID_NOT_EXIST_USER(404),
    NEOID_RESTRICT_USER(405),
    NEOID_PASSWORD_FAIL(406),
    NEOID_BLOCK_IP(411),

    LOGIN_FAIL_DELAY(470);

    int code;

    LoginErrorCode(int code) {
        this.code = code;
    }

    public static LoginErrorCode valueOf(int code) {
        for (LoginErrorCode b : values()) if(b.getCode() == code) return b;
        return UNIDENTIFIED;
    }

    public int getCode() {
        return code;
    }
}
