/*
 * Who wrote a chat log; the codes 0 to 2 equal the ordinals, and of indexes values(), so it throws
 * for any value outside that range.
 */
package com.peldatia.snow.feature.messenger.chat;

public enum OwnerType {
    MY(0), OTHER(1), SYSTEM(2);

    private int type;

    OwnerType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public OwnerType of(int ordinal) {
        return values()[ordinal];
    }
}
