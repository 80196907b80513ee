/*
 * Server answer to a chat check: the chats returned, in a list that starts empty, along with a
 * last log id.
 */
package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.chat.protocol.response.ResponseBase;

@Getter
@Setter
@ToString(callSuper = true)
public class SnowCheckChatsResponse extends ResponseBase {
    private java.util.List<SnowChat> chats = new java.util.ArrayList<>();
    private long lastLogId;
}
