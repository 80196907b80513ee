/*
 * Pairs each chat emoji's integer code with its drawable resource, and get resolves a received
 * code back to its constant.
 */
package com.peldatia.snow.feature.messenger.chat.common;

import com.peldatia.snow.R;

public enum ChatEmoji {
    HEART(0x2764, R.drawable.emoji_like);

    /**
     * Scans values() linearly: get(0x2764) returns HEART, and any other code returns null, so
     * callers must null-check the result.
     */
    public static ChatEmoji get(int code) {
        for (ChatEmoji e : values()) {
            if (e.getCode() == code) {
                return e;
            }
        }
        return null;
    }

    ChatEmoji(int code, int resId) {
        this.code = code;
        this.resId = resId;
    }

    private int code;
    private int resId;

    public int getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }
}
