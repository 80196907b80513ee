/*
 * Maps integer codes to the two block kinds, Chat (0) and User (1); an unmatched code such as 5
 * resolves to Chat.
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastBlockType {
    Chat(0),
    User(1);

    int value;

    LiveCastBlockType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LiveCastBlockType find(int type) {
        for (LiveCastBlockType t : values()) {
            if (t.getValue() == type) {
                return t;
            }
        }
        return Chat;
    }
}
