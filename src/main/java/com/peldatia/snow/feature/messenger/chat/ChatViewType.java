/*
 * Chat screen kinds, each with a fixed int code from 0 to 7; isBlock is true only for SINGLE_BLOCK
 * and SINGLE_UNKNOWN_BLOCK.
 */
package com.peldatia.snow.feature.messenger.chat;

public enum ChatViewType {
    SINGLE_MINE(0),
    SINGLE_FRIEND(1),
    SINGLE_BLOCK(2),
    SINGLE_UNKNOWN(3),
    SINGLE_UNKNOWN_BLOCK(4),
    MULTI(5),
    SINGLE_WITHDRAW(6),
    SINGLE_SNOWMAN(7);

    int type;

    ChatViewType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isBlock() {
        return equals(ChatViewType.SINGLE_BLOCK) || equals(ChatViewType.SINGLE_UNKNOWN_BLOCK);
    }
}
