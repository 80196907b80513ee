package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.chat.struct.chat.ChatPublic;

/** A public setting of a chat changed by a member, pushed by the server. */
@Getter
@Setter
@ToString
public class SnowSetPublicReceive {
    private long chatId;
    private ChatPublic chatPublic;
}
