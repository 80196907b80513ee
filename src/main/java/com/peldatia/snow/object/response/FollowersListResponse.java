package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * One page of the user's followers.
 */
@Getter
public class FollowersListResponse extends BaseObject {
    private List<Follower> followers;
    private boolean hasMore;

    /**
     * A follower; inviteType is an InviteType code, registeredDatetime when they followed.
     */
    @Getter
    public static class Follower {
        private String friendId;
        private String friendName;
        private long friendSeq;
        private int inviteType;
        private String profilePath;
        private long registeredDatetime;
    }
}
