/*
 * Row model for a suggested person with mutual friends, built from MayKnowFriendData. It copies
 * that data and the mutual friend count, stores accepted and rejected flags for the add-friend
 * button, never reports itself as new, and formats its secondary line from a string resource.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;
import com.peldatia.snow.object.response.friend.tobe.all.mayknow.MayKnowFriendData;

public class TobeMayKnowFriendViewModel extends BaseTobeFriendViewModel implements TobeFriendModel {

    private String friendId;
    private String friendName;
    private long friendSeq;
    private String profilePath;
    /**
     * The constructor does not fill this; it stays null until setMutualFriendText is called, and
     * getDisplayText reads it on each call, so it must be set before that text is used.
     */
    private String mutualFriendText;
    private int mutualFriendCount;
    private boolean accepted;
    private boolean rejected;

    public TobeMayKnowFriendViewModel(MayKnowFriendData friendData) {
        super(friendData.getFriendId(), friendData.getFriendName());
        friendId = friendData.getFriendId();
        friendName = friendData.getFriendName();
        friendSeq = friendData.getFriendSeq();
        profilePath = friendData.getProfilePath();
        mutualFriendCount = friendData.getMutualFriendCount();
    }

    @Override
    public String getId() {
        return friendId;
    }

    @Override
    public String getName() {
        return friendName;
    }

    public void setFriendName(String newName) {
        this.friendName = newName;
    }

    @Override
    public TobeFriendType getFriendType() {
        return TobeFriendType.MAY_KNOW;
    }

    @Override
    public String getDisplayText() {
        // Passes the mutual friend text first and the count second to the resource format; nothing
        // is cached, so a change to either value shows on the next call.
        return NbApplication.getAppContext().getString(R.string.tobefriend_mayknow_mutual, mutualFriendText, mutualFriendCount);
    }

    @Override
    public String getProfileImageUrl() {
        return profilePath;
    }

    @Override
    public void setAccepted(boolean isAccepted) {
        accepted = isAccepted;
    }

    @Override
    public boolean isAddFriendChecked() {
        return accepted;
    }

    @Override
    public void setRejected(boolean isRejected) {
        rejected = isRejected;
    }

    @Override
    public boolean isAddFriendAnimating() {
        return rejected;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public boolean isShowId() {
        return false;
    }

    public void setMutualFriendText(String mutualFriendText) {
        this.mutualFriendText = mutualFriendText;
    }
}
