package me.snow.chat.struct;

/**
 * Kind of a chat. The code names each kind by several names; the names of one kind are the same
 * instance, so == compares kinds.
 */
public final class ChatType {
    public static final ChatType UNKNOWN = new ChatType("UNKNOWN");
    /** A chat with oneself. */
    public static final ChatType MEMO = new ChatType("MEMO");
    public static final ChatType MINE = MEMO;
    public static final ChatType SELF = MEMO;
    public static final ChatType SOLO = MEMO;
    /** A chat between two users. */
    public static final ChatType DIRECT = new ChatType("DIRECT");
    public static final ChatType ONE_TO_ONE = DIRECT;
    public static final ChatType SINGLE = DIRECT;
    public static final ChatType PRIVATE = DIRECT;
    /** A chat of three users or more. */
    public static final ChatType GROUP = new ChatType("GROUP");
    public static final ChatType MULTI = GROUP;
    /** An open room, such as a live cast chat. */
    public static final ChatType PUBLIC = new ChatType("PUBLIC");

    private final String name;

    private ChatType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
