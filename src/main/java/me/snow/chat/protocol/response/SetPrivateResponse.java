/*
 * Server answer that says whether a chat is now personal.
 */
package me.snow.chat.protocol.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SetPrivateResponse extends ResponseBase {
    private long chatId;
    private boolean personal;
}
