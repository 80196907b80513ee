/*
 * Server answer about a captured snap: the snap's chat and lid, a user id in to, the capture kind
 * and the uid of the capturer.
 */
package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.chat.protocol.response.ResponseBase;

@Getter
@Setter
@ToString(callSuper = true)
public class SnowPickpocketResponse extends ResponseBase {
    private long chatId;
    private long lid;
    private long to;
    private me.snow.chat.struct.chat.PickpocketType pickpocketType;
    /** Who captured the snap. */
    private long uid;
}
