/*
 * A live-cast member whose privilege is stored as a plain int and wrapped in a new UserPrivilege
 * on each read.
 */
package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import me.snow.chat.struct.chat.UserPrivilege;

/** A member of a live-cast chat with the rights they hold there. */
@Getter
@Setter
@Accessors(chain = true)
@ToString
public class SnowLiveProfile {
    private long uid;
    private String userId;
    private String name;
    private String thumbnailUrl;
    private int privilegeValue;

    public String getUserName() {
        return name;
    }

    /**
     * Builds a new object on each call, so changing the returned privilege leaves privilegeValue
     * as it was; write it back with setPrivilege.
     */
    public UserPrivilege getPrivilege() {
        return new UserPrivilege(privilegeValue);
    }

    public SnowLiveProfile setPrivilege(UserPrivilege privilege) {
        // A null privilege is stored as 0.
        this.privilegeValue = privilege == null ? 0 : privilege.getValue();
        return this;
    }
}
