/*
 * Holds the display data for one row of the add-by-LINE friend list. It stores a row kind (header,
 * friend or blocked), the friend's id, name, profile image URL and a subtitle, plus two mutable
 * flags. The view holder reads these values to draw the row and sets pending when it starts an add
 * or remove request.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyline;

import com.peldatia.snow.feature.friends.newfriends.AddByBaseSnsItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;

/**
 * 친구 추가 아이템 뷰모델
 *
 */
public class AddByLineItemViewModel extends AddByBaseSnsItemViewModel implements FriendItemViewModel, HeaderItemViewModel {

    private Type type;
    private String id;
    private String name;
    private String profileUrl;
    private String subtitle;
    /**
     * When false, a tap on the holder's add button starts an add request; when true, the tap opens
     * the remove dialog instead.
     */
    private boolean checked;
    private boolean pending = false;

    public static enum FriendType {
        SEARCH,
        CONTACT
    }

    public static enum Type {
        HEADER,
        FRIEND,
        BLOCKED
    }

    public AddByLineItemViewModel(Type type, String id, String name, String profileUrl, String subtitle) {
        this.type = type;
        this.subtitle = subtitle;

        this.id = id;
        this.name = name;
        this.profileUrl = profileUrl;
    }

    @Override
    public int getCount() {
        return 0;
    }

    public Type getType() {
        return type;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    /**
     * Returns the subtitle passed to the constructor, not the name, so callers asking for a
     * display name get that second text.
     */
    @Override
    public String getDisplayName() {
        return subtitle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getProfileImageUrl() {
        return profileUrl;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
