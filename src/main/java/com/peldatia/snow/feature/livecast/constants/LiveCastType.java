/*
 * Maps integer codes to the regular and featured livecast kinds; find returns NORMAL for any code
 * other than 0 or 1.
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastType {
    NORMAL(0),          // 일반스토리
    FEATURED(1);        // 추천스토리

    int value;

    LiveCastType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static LiveCastType find(int input) {
        for (LiveCastType type : values()) {
            if (type.value == input) {
                return type;
            }
        }
        return NORMAL;
    }
}
