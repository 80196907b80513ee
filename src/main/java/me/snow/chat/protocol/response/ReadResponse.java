package me.snow.chat.protocol.response;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/** A member has read a chat up to lid; the answer to READ and the READ push. */
@Getter
@Setter
@ToString
public class ReadResponse extends ResponseBase {
    private long chatId;
    private long uid;
    private long lid;
}
