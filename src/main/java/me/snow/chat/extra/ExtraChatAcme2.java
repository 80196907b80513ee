package me.snow.chat.extra;

import lombok.Getter;
import lombok.Setter;

/** Part of a push payload, read from its JSON. */
@Getter
@Setter
public class ExtraChatAcme2 {
    private long chatId;
    private int chatLogType;
    private int pushType;
    private String senderName;
    private String senderProfilePath;
}
