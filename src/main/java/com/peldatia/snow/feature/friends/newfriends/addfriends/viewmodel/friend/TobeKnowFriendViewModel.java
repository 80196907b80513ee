/*
 * Row model for a person the user may know through a route such as contacts or Facebook, built
 * from KnowFriendData. It copies that data, stores accepted and rejected flags for the add-friend
 * button, never reports itself as new, and builds its secondary line from the friend id and the
 * route label given by KnowTobeFriendRoute.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.object.response.friend.tobe.all.know.KnowFriendData;

public class TobeKnowFriendViewModel extends BaseTobeFriendViewModel implements TobeFriendModel {

    private String friendId;
    private String friendName;
    private long friendSeq;
    private String profilePath;
    private long registeredDatetime;
    /**
     * Raw route code; it is turned into a label only in getDisplayText, so an unknown code is kept
     * as it came.
     */
    private int route;
    private boolean accepted;
    private boolean rejected;

    public TobeKnowFriendViewModel(KnowFriendData friendData) {
        super(friendData.getFriendId(), friendData.getFriendName());
        friendId = friendData.getFriendId();
        friendName = friendData.getFriendName();
        friendSeq = friendData.getFriendSeq();
        profilePath = friendData.getProfilePath();
        registeredDatetime = friendData.getRegisteredDatetime();
        route = friendData.getRoute();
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
        return TobeFriendType.KNOW;
    }

    @Override
    public String getDisplayText() {
        StringBuilder builder = new StringBuilder();
        String routeStr = KnowTobeFriendRoute.getName(route);
        // With an empty route label, as for an unknown code, the whole line is empty and the id is
        // not shown either; e.g. route 2 gives the id, then " - ", then the Facebook label.
        if (!StringUtils.isEmpty(routeStr)) {
            builder.append(friendId).append(" - ").append(routeStr);
        }

        return builder.toString();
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
}
