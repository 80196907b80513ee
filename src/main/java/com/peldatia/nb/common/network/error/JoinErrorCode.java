/*
 * Maps a join response code to a constant: 403 and 410 become NEOID_EXIST_USER and REJECT_JOIN,
 * 450–460 become the password constants, and anything else becomes UNIDENTIFIED.
 */
package com.peldatia.nb.common.network.error;

public enum JoinErrorCode {
    UNIDENTIFIED(999),

    NEOID_EXIST_USER(403),
    REJECT_JOIN(410),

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

    JoinErrorCode(int code) {
        this.code = code;
    }

    /**
     * Returns the first constant with a matching code; passing 999 also yields UNIDENTIFIED,
     * because that is its own code.
     */
    public static JoinErrorCode valueOf(int code) {
        for (JoinErrorCode b : values()) if(b.getCode() == code) return b;
        return UNIDENTIFIED;
    }

    public int getCode() {
        return code;
    }
}
