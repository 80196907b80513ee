/*
 * Holds one row of the Facebook friends list: its kind (header, friend or blocked), the user's id,
 * display name, profile image URL and extra text. It also carries two mutable flags for the add
 * button. AddByFacebookViewHolder reads the model and sets pending when it starts an add or remove
 * request.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyfacebook;

import com.peldatia.snow.feature.friends.newfriends.AddByBaseSnsItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;

public class AddByFacebookItemViewModel extends AddByBaseSnsItemViewModel implements FriendItemViewModel, HeaderItemViewModel {

    public enum Type {
        HEADER,
        FRIEND,
        BLOCKED
    }

    public enum FriendType {
        SEARCH,
        CONTACT
    }

    private Type type;

    private String userId;
    private String displayName;
    private String profileImageUrl;
    private String extraInfo;

    /**
     * pending drives the add button's busy state, and checked drives whether it shows as already
     * added.
     */
    private boolean pending = false;
    private boolean checked;


    public AddByFacebookItemViewModel(Type type, String userId, String displayName, String profileImageUrl, String extraInfo) {
        this.type = type;
        this.extraInfo = extraInfo;
        this.userId = userId;
        this.displayName = displayName;
        this.profileImageUrl = profileImageUrl;
    }


    /**
     * getCount and getSpanSize always return 0 for this model.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    @Override
    public String getId() {
        return userId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }


    @Override
    public int getSpanSize() {
        return 0;
    }

    /**
     * Returns extraInfo, not the display name.
     */
    @Override
    public String getName() {
        return extraInfo;
    }


    public Type getType() {
        return type;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
