package me.snow.chat.struct.chat;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * One public setting of a chat (its title, image, pinned notices, live-cast states). Each change
 * raises the revision, so an older value never replaces a newer one.
 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
public class ChatPublic {
    private ChatPublicType publicType;
    private String value;
    private long revision;

    public ChatPublicType getType() {
        return publicType;
    }

    /** The value as text; notices and privilege maps are JSON text. */
    public String getContent() {
        return value;
    }

    public int getKey() {
        return publicType == null ? 0 : publicType.getValue();
    }
}
