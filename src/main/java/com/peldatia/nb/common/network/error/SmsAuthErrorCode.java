/*
 * Maps SMS authentication error codes 120–122 to constants.
 */
package com.peldatia.nb.common.network.error;

/**
 * SMS 인증 관련 에러코드
 */
public enum SmsAuthErrorCode {

    AUTH_TOKEN_NOT_FOUND(120),
    AUTH_TOKEN_NOT_EQUAL(121),
    AUTH_TOKEN_EXPIRED(122);

    int code;

    SmsAuthErrorCode(int code) {
        this.code = code;
    }

    public static SmsAuthErrorCode valueOf(int code) {
        for (SmsAuthErrorCode b : values()) if(b.getCode() == code) return b;
        // There is no UNIDENTIFIED constant here, so an unknown code falls back to
        // AUTH_TOKEN_NOT_FOUND, and valueOf(999) returns the same constant as valueOf(120).
        return AUTH_TOKEN_NOT_FOUND;
    }

    public int getCode() {
        return code;
    }
}
