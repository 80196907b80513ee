package me.snow.chat.struct.chat;

/** Screen from which a chat was opened; sent with the open request. */
public enum Source {
}
