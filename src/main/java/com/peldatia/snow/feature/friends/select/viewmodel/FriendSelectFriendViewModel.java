/*
 * Turns a Friend into a selectable friend row. The constructor copies the friend's values, builds
 * a user Receiver from its seq, id and name, and fixes the row id. Selection state is not stored;
 * it is read live from the shared SelectionChecker.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.select.SelectionChecker;

public class FriendSelectFriendViewModel implements FriendItemViewModel, FriendSelectRecentViewModel {
    private long   seq;
    private String id;
    private String name;
    private String profileImageUrl;
    private long   sortTime;
    private int       inviteType;
    private Receiver  receiver;
    private long      itemId;
    private boolean enabled;

    private SelectionChecker<Receiver> selectionChecker;

    public FriendSelectFriendViewModel(Friend friend, boolean enabled, SelectionChecker<Receiver> selectionChecker) {
        this.seq = friend.getFriendSeq();
        this.id = friend.getFriendId();
        this.name = friend.getFriendName();
        this.profileImageUrl = friend.getProfilePath();
        this.inviteType = friend.getInviteType();
        this.receiver = Receiver.createUser(friend.getFriendSeq(), friend.getFriendId(), friend.getFriendName());
        // For id "abc" the row id is the hash of "FRIENDabc", so a friend keeps the same id across
        // list rebuilds.
        this.itemId = (getViewType().name() + id).hashCode();
        this.enabled = enabled;
        this.selectionChecker = selectionChecker;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Stays zero until set, so rows sorted by time before this call all sit at zero.
     */
    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Asks the checker on every call, so selections made after construction show up; a null
     * checker throws here.
     */
    public boolean isSelected() {
        return selectionChecker.contains(receiver);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    @Override
    public long getSortTime() {
        return sortTime;
    }

    @Override
    public Receiver getReceiver() {
        return receiver;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.FRIEND;
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
