package com.peldatia.nb.common.camera;

import java.io.Serializable;

/**
 * A friend added or removed on an add-friends screen, passed back between screens in intent
 * extras (keyed by friend id).
 */
public class FriendInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String friendId;
    private final String friendName;

    public FriendInfo(String friendId, String friendName) {
        this.friendId = friendId;
        this.friendName = friendName;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }
}
