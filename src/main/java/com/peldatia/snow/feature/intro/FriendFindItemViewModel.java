/*
 * Holds one row of the friend-finding list: its Type, display name, phone number, invite text,
 * position and selection flag. It serves both the friend and the header interfaces; the id is the
 * phone number and the count is the position.
 */
package com.peldatia.snow.feature.intro;

import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;

public class FriendFindItemViewModel implements FriendItemViewModel, HeaderItemViewModel {


    /**
     * The adapter uses these ordinals as view types, so reordering the constants changes which
     * holder a row gets.
     */
    public enum Type {
        HEADER,
        FRIEND,
        FACEBOOK_FRIEND,
    }

    private String displayName;
    private String phoneNumber;
    private String inviteText;
    private Type type;
    private int position;

    private boolean selected;

    @Override
    public String getId() {
        return phoneNumber;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public int getCount() {
        return position;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    public Type getType() {
        return type;
    }


    public boolean isSelected() {
        return selected;
    }

    public String getInviteText() {
        return inviteText;
    }

    @Override
    public String getProfileImageUrl() {
        // Always empty, so no row supplies a profile image URL.
        return "";
    }
}
