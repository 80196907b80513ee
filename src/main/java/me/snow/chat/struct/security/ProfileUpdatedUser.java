package me.snow.chat.struct.security;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/** A user whose profile changed at updatedTime (seconds), as announced by the chat server. */
@Getter
@Setter
@Accessors(chain = true)
public class ProfileUpdatedUser {
    private long userId;
    private long updatedTime;
}
