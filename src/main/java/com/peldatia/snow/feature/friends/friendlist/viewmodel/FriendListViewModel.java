/*
 * Turns a Friend into a friend-list row served through three interfaces: the view holder model,
 * the list row model and the friend item model. The friend id hash is computed once in the
 * constructor and reused for the row id. equals and hashCode compare the same five values:
 * sequence number, id, name, selection flag and visibility. Subclasses change only the reported
 * item type.
 */
package com.peldatia.snow.feature.friends.friendlist.viewmodel;

import com.peldatia.snow.feature.friends.common.FriendViewHolderModel;
import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.Friend;

public class FriendListViewModel implements FriendViewHolderModel,
        IFriendListViewModel, FriendItemViewModel {
    private long friendSeq;
    private String friendId;
    private String friendName;
    private String profilePath;
    private boolean newbie;
    /**
     * Cached at construction, so a Friend with a null id throws NullPointerException in the
     * constructor.
     */
    private long friendIdHash;
    /**
     * Set from the constructor's bold argument and returned by isShowId.
     */
    private boolean selected;
    private boolean visible = true;

    public FriendListViewModel(Friend friend, boolean bold) {
        this.friendSeq = friend.getFriendSeq();
        this.friendId = friend.getFriendId();
        this.friendName = friend.getFriendName();
        this.profilePath = friend.getProfilePath();
        this.newbie = friend.isNewbie();
        this.friendIdHash = friendId.hashCode();
        this.selected = bold;
    }

    @Override
    public String getId() {
        return friendId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Any FriendListViewModel, subclasses included, passes this check, so a suggest row and a
     * plain row with matching fields compare equal.
     */
    protected boolean canEqual(Object other) {
        return other instanceof FriendListViewModel;
    }

    @Override
    public String getName() {
        return friendName;
    }

    /**
     * Profile path, newbie flag and cached hash are not compared; a null id or name matches only
     * another null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FriendListViewModel)) {
            return false;
        }
        FriendListViewModel other = (FriendListViewModel) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getFriendSeq() != other.getFriendSeq()) {
            return false;
        }
        String id = getId();
        String otherId = other.getId();
        if (id == null ? otherId != null : !id.equals(otherId)) {
            return false;
        }
        String name = getName();
        String otherName = other.getName();
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }
        if (isShowId() != other.isShowId()) {
            return false;
        }
        return isVisible() == other.isVisible();
    }

    public long getFriendSeq() {
        return friendSeq;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The item type ordinal, shifted left 31 bits, is added to the id hash: a FRIEND_ITEM row
     * whose hash is 10 gets 2147483648 + 10 = 2147483658, and a subclass that overrides
     * getItemType lands in another band.
     */
    @Override
    public long getItemId() {
        return ((long) getItemType().ordinal() << 31) + friendIdHash;
    }

    /**
     * Mixes the same five values as equals using prime 59, with 43 for a null string and 79 or 97
     * for true or false, so equal objects always hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        long seq = getFriendSeq();
        result = result * prime + (int) (seq ^ (seq >>> 32));
        String id = getId();
        result = result * prime + (id == null ? 43 : id.hashCode());
        String name = getName();
        result = result * prime + (name == null ? 43 : name.hashCode());
        result = result * prime + (isShowId() ? 79 : 97);
        result = result * prime + (isVisible() ? 79 : 97);
        return result;
    }

    @Override
    public FriendListItemType getItemType() {
        return FriendListItemType.FRIEND_ITEM;
    }

    @Override
    public String getProfileImageUrl() {
        return profilePath;
    }

    @Override
    public boolean isNew() {
        return newbie;
    }

    @Override
    public boolean isShowId() {
        return selected;
    }
}
