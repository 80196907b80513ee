package me.snow.chat.struct.security;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/** The public part of a user: seq (uid), login id, name, picture and account state. */
@Getter
@Setter
@Accessors(chain = true)
public class Profile {
    private long uid;
    private String userId;
    private String name;
    private String profilePath;
    private UserType userType;
}
