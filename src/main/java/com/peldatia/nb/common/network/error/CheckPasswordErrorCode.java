/*
 * Maps a check-password response code to a constant, using the same 450–460 password codes as the
 * change-password and join enums but none of their NEOID codes.
 */
package com.peldatia.nb.common.network.error;

public enum CheckPasswordErrorCode {
    UNIDENTIFIED(999),

    PASSWORD_BAN_WORD(450),
    PASSWORD_CONTAIN_BAN_WORD(451),
    PASSWORD_DICTIONARY_WORD(452),
    PASSWORD_ILLEGAL_COMBINATION(453),
    PASSWORD_ONLY_NUMBER(454),
    PASSWORD_OVER3_CONTINUOUS_CHAR(455),
    PASSWORD_OVER3_REPEAT_CHAR(456),
    PASSWORD_OVER5_CONTINOUS_CHAR(457),
    PASSWORD_OVER5_REPEAT_CHAR(458),
    PASSWORD_OVER_MAX_LENGTH(459),
    PASSWORD_UNDER_MIN_LENGTH(460);

    int code;

    CheckPasswordErrorCode(int code) {
        this.code = code;
    }

    /**
     * Scans values() linearly, and values() copies the array on each call; an unknown code such as
     * 461 maps to UNIDENTIFIED.
     */
    public static CheckPasswordErrorCode valueOf(int code) {
        for (CheckPasswordErrorCode b : values()) if(b.getCode() == code) return b;
        return UNIDENTIFIED;
    }

    public int getCode() {
        return code;
    }
}
