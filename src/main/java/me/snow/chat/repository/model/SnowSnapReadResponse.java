/*
 * Server answer that a snap was read: its chat and lid, view count and read status. The reader's
 * uid and the sender's id are kept in separate fields.
 */
package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.chat.protocol.response.ResponseBase;

@Getter
@Setter
@ToString(callSuper = true)
public class SnowSnapReadResponse extends ResponseBase {
    private long chatId;
    private long lid;
    private int viewCount;
    private me.snow.chat.struct.ReadStatus readStatus;
    /** Who read the snap. */
    private long uid;
    /** Who sent the snap. */
    private long senderId;
}
