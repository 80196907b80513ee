/*
 * Bit flags for chat info kinds. all() ORs every non-NONE flag into 31. contains checks that all
 * of this flag's bits are set in a mask: PUBLIC_TITLE.contains(5) is true, ACTIVE_UID.contains(5)
 * is false, and NONE matches any mask.
 */
package com.peldatia.snow.feature.messenger.chat;

public enum ChatInfoType {
    NONE(0),
    NOTI_ALERT(1 << 0),
    ACTIVE_UID(1 << 1),
    PUBLIC_TITLE(1 << 2),
    PUBLIC_PROFILE(1 << 3),
    FRIEND_NAME_OR_PROFILE(1 << 4);

    private int type;

    ChatInfoType(int type) {
        this.type = type;
    }

    public static int all() {
        return NOTI_ALERT.getType() | ACTIVE_UID.getType() | PUBLIC_TITLE.getType() | PUBLIC_PROFILE.getType() | FRIEND_NAME_OR_PROFILE.getType();
    }

    public boolean contains(int type) {
        return (type & this.type) == this.type;
    }

    public int getType() {
        return type;
    }
}
