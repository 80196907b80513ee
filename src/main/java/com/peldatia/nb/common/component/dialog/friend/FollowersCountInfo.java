/*
 * Holds a follower count and a following flag that FriendDialogHelper fills before showing the
 * profile dialog.
 */
package com.peldatia.nb.common.component.dialog.friend;

public class FollowersCountInfo {
    private int followersCount;
    private boolean following;

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }
}
