/*
 * Maps integer live codes to constants; no constant has code 2, so find(2) falls through the scan
 * and returns UNKNOWN, the same result as find(3).
 */
package com.peldatia.snow.bdo.model;

/**
 * 0: 진행 중 라이브
 * 1: 과거 라이브
 */
public enum LiveType {
    ONGOING(0), PAST(1), UNKNOWN(3);

    private int code;

    LiveType(int code) {
        this.code = code;
    }

    public static LiveType find(int code) {
        for (LiveType type : LiveType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }

        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
