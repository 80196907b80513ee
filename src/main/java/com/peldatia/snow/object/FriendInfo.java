package com.peldatia.snow.object;

import lombok.Getter;
import lombok.Setter;

/**
 * A friend id with the name the user's address book gives it.
 */
@Getter
@Setter
public class FriendInfo {
    private String friendId;
    private String name;
}
