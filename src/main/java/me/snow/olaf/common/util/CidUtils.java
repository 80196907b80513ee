package me.snow.olaf.common.util;

import me.snow.chat.struct.ChatType;

/**
 * Chat ids (cids). The low 4 bits of a cid hold the kind of chat; the bits above hold a sequence
 * given by the server.
 */
public final class CidUtils {
    public static final int TYPE_BITS = 4;
    public static final int KIND_MEMO = 1;
    public static final int KIND_DIRECT = 2;
    public static final int KIND_GROUP = 3;
    public static final int KIND_PUBLIC = 4;
    public static final int KIND_VOIP = 5;

    private CidUtils() {
    }

    public static long make(long sequence, int kind) {
        return (sequence << TYPE_BITS) | kind;
    }

    public static int getKind(long cid) {
        return (int) (cid & ((1 << TYPE_BITS) - 1));
    }

    public static ChatType getChatType(long cid) {
        switch (getKind(cid)) {
            case KIND_MEMO:
                return ChatType.MEMO;
            case KIND_GROUP:
                return ChatType.GROUP;
            case KIND_PUBLIC:
                return ChatType.PUBLIC;
            case KIND_DIRECT:
            case KIND_VOIP:
                return ChatType.DIRECT;
            default:
                return ChatType.UNKNOWN;
        }
    }

    /** Chats opened for a voice or video call. */
    public static boolean isVoip(long cid) {
        return getKind(cid) == KIND_VOIP;
    }
}
