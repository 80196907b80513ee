/*
 * Row model for a person who added the current user, built from AddedMeFriendData. It copies that
 * data, shows the raw friend id as its secondary text, and stores accepted and rejected flags that
 * the add-friend button reads back through isAddFriendChecked and isAddFriendAnimating. Whether
 * the row counts as new depends on the stored time of the last visit to the add-friend screen.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend;

import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.object.response.friend.tobe.all.addedme.AddedMeFriendData;

public class TobeAddedFriendViewModel extends BaseTobeFriendViewModel {
    private String friendId;
    private String friendName;
    private long friendSeq;
    private String profilePath;
    private long registeredDatetime;
    private boolean accepted;
    private boolean rejected;

    public TobeAddedFriendViewModel(AddedMeFriendData friendData) {
        super(friendData.getFriendId(), friendData.getFriendName());
        friendId = friendData.getFriendId();
        friendName = friendData.getFriendName();
        friendSeq = friendData.getFriendSeq();
        profilePath = friendData.getProfilePath();
        registeredDatetime = friendData.getRegisteredDatetime();
    }

    @Override
    public String getId() {
        return friendId;
    }

    @Override
    public String getName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    @Override
    public TobeFriendType getFriendType() {
        return TobeFriendType.ADDED_ME;
    }

    @Override
    public String getDisplayText() {
        return friendId;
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
        // A stored value of zero or less counts as no recorded visit, so nothing is new; otherwise
        // the row is new only when registered after the visit, e.g. visit 100 and registered 150
        // give true, while equal values give false. Both values are compared raw, so they must
        // share a unit.
        long lastVisit = CommonInfoSharedPref.getPrefs().getAddFriendFragmentLastVisitSec();
        if (lastVisit > 0) {
            return lastVisit < registeredDatetime;
        }
        return false;
    }

    @Override
    public boolean isShowId() {
        return false;
    }
}
