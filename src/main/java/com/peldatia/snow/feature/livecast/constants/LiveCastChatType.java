/*
 * Maps integer codes to chat message kinds; codes 5 to 8 are unassigned, and find turns them and
 * any other unknown code into NORMAL.
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastChatType {
    NORMAL(0),
    LIKE(1),
    ADD_FRIEND(2),
    NETWORK_ERROR(3),
    NETWORK_NORMALIZATION(4),

    SYSTEM(9),
    EMPTY(10);

    int value;

    LiveCastChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LiveCastChatType find(int type) {
        for (LiveCastChatType t : values()) {
            if (t.getValue() == type) {
                return t;
            }
        }
        return NORMAL;
    }
}
