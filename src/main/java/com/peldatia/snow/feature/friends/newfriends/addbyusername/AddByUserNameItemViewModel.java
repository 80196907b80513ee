/*
 * Row model for the add-by-username list. The Type value picks how a row is drawn; id, name and
 * image URL are fixed at construction; the loading and checked flags are mutable and read by
 * AddByUserNameViewHolder on every bind.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyusername;

import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;

public class AddByUserNameItemViewModel implements FriendItemViewModel, HeaderItemViewModel {
    private Type type;
    private String id;
    private String name;
    private String profileImageUrl;
    /**
     * Set by the view holder when an add or delete request starts; while it is true the row shows
     * the check box's progress.
     */
    private boolean loading;
    private boolean checked;
    private int order;

    public AddByUserNameItemViewModel(Type type, String id, String name, String profileImageUrl, int order) {
        this.type = type;
        this.order = order;
        this.id = id;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }

    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String getId() {
        return id;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The count reported to the header interface is the order value passed to the constructor.
     */
    @Override
    public int getCount() {
        return order;
    }

    @Override
    public int getSpanSize() {
        // Always reports a span size of 0.
        return 0;
    }

    @Override
    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    /**
     * BLOCKED rows show only a blocked-user message built from the id.
     */
    public enum Type {
        HEADER,
        FRIEND,
        BLOCKED

    }

    public enum FriendType {
        SEARCH, CONTACT
    }

}
