/*
 * Server answer to changing a chat's public setting; it echoes the chat id and the setting.
 */
package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.chat.protocol.response.ResponseBase;

@Getter
@Setter
@ToString(callSuper = true)
public class SnowSetPublicResponse extends ResponseBase {
    private long chatId;
    private me.snow.chat.struct.chat.ChatPublic chatPublic;
}
