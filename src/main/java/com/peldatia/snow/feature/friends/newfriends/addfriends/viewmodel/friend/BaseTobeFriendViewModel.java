/*
 * Base view model for one friend-suggestion row: it fixes the row's view type, derives a fixed
 * item id from the id and name given at construction, and keeps the checked flag, while subclasses
 * supply accepted and rejected state and the category.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend;

import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.TobeViewType;

public abstract class BaseTobeFriendViewModel implements TobeModel, TobeFriendModel {

    /**
     * Computed once in the constructor as the int hash of id plus name, widened to long, so a
     * later setFriendName in a subclass never changes the item id.
     */
    private long friendKey;

    private boolean checked;

    public BaseTobeFriendViewModel(String friendId, String friendName) {
        this.friendKey = (friendId + friendName).hashCode();
    }

    @Override
    public TobeViewType getViewType() {
        return TobeViewType.TOBE_FRIEND;
    }

    @Override
    public long getItemId() {
        return friendKey;
    }

    public abstract void setAccepted(boolean isAccepted);

    public abstract void setRejected(boolean isRejected);

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public enum TobeFriendType {
        ADDED_ME(0),
        KNOW(1),
        MAY_KNOW(2);

        private int code;

        TobeFriendType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
