/*
 * Maps a numeric change-password error code to a named constant, with a NEOID group (404–407), a
 * PASSWORD group (450–460) and UNIDENTIFIED (999) as the fallback.
 */
package com.peldatia.nb.common.network.error;

public enum ChangePasswordErrorCode {
    UNIDENTIFIED(999),

    NEOID_NOT_EXIST_USER(404),
    NEOID_PASSWORD_FAIL(406),
    NEOID_CURRENT_PASSWORD(407),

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

    ChangePasswordErrorCode(int code) {
        this.code = code;
    }

    /**
     * Overloads the enum's built-in valueOf(String) and returns the first constant whose code
     * equals the argument, so valueOf(457) gives PASSWORD_OVER5_CONTINOUS_CHAR and an unlisted
     * code such as 0 gives UNIDENTIFIED.
     */
    public static ChangePasswordErrorCode valueOf(int code) {
        for (ChangePasswordErrorCode b : values()) if(b.getCode() == code) return b;
        return UNIDENTIFIED;
    }

    public int getCode() {
        return code;
    }
}
