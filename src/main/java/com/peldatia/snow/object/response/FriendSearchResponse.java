package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to a search by user id. found is false when no such user exists; blocked when the
 * user blocked them. friend marks an entry built from the local friend list.
 */
@Getter
public class FriendSearchResponse extends BaseObject {
    private String friendId;
    private String name;
    private String profilePath;
    private boolean found;
    private boolean friend;
    private boolean blocked;

    public FriendSearchResponse() {
    }

    public FriendSearchResponse(String friendId, String name, boolean found, boolean friend, String profilePath) {
        this.friendId = friendId;
        this.name = name;
        this.found = found;
        this.friend = friend;
        this.profilePath = profilePath;
    }
}
