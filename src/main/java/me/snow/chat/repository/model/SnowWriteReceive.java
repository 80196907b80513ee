package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/** A chat log written by another member, pushed by the server. */
@Getter
@Setter
@ToString
public class SnowWriteReceive {
    private long chatId;
    private SnowChatLog chatLog;
}
