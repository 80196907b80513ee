package me.snow.chat.struct;

/** How a snap was seen: read, read when the reader was alone in the chat, or put back unread. */
public enum ReadStatus {
    UNREAD, READ, READ_ALONE
}
