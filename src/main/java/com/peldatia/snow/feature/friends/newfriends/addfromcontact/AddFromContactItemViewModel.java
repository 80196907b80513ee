/*
 * Row model for the contact list that serves both as a header row, which carries a title string
 * resource, and as a contact row, which carries the contact's id, name, mobile number and profile
 * path. The adapter reads type to choose the view, and it sets the mutable pending, requested and
 * lastInSection flags as add-friend callbacks arrive and when it builds sections.
 */
package com.peldatia.snow.feature.friends.newfriends.addfromcontact;

import android.text.TextUtils;

import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;

public class AddFromContactItemViewModel implements FriendItemViewModel ,HeaderItemViewModel {

    public enum Type {

        HEADER, FRIEND
    }

    private Type type;
    private String friendId;
    private String friendName;
    private String mobile;
    private String profilePath;
    private int titleResId;
    private boolean pending = false;
    private boolean requested = false;
    private boolean lastInSection;

    /**
     * A null contact leaves all contact fields null, which is how the adapter builds header rows.
     */
    public  AddFromContactItemViewModel(Type type, ContactModel contact, int titleResId) {
        this.type = type;
        this.titleResId = titleResId;
        if (contact != null) {
            this.friendId = contact.getFriendId();
            this.friendName = contact.getFriendName();
            this.mobile = contact.getMobile();
            this.profilePath = contact.getProfilePath();
        }
    }


    public AddFromContactItemViewModel(Type type, String friendId, String friendName, String mobile, String profilePath, int titleResId) {
        this.type = type;
        this.titleResId = titleResId;
        this.friendId = friendId;
        this.friendName = friendName;
        this.mobile = mobile;
        this.profilePath = profilePath;
    }

    @Override
    public int getSpanSize() {
        // Always 0 for these rows.
        return 0;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String getId() {
        return friendId;
    }

    @Override
    public String getName() {
        return friendName;
    }

    @Override
    public int getCount() {
        // Returns the title resource id. Headers carry a string resource here, and the adapter
        // passes -1 for contact rows.
        return titleResId;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean hasFriendId() {
        // Returns false for both a null and an empty id.
        return !TextUtils.isEmpty(friendId);
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public boolean isLastInSection() {
        return lastInSection;
    }

    public void setLastInSection(boolean lastInSection) {
        this.lastInSection = lastInSection;
    }

    @Override
    public String getProfileImageUrl() {
        return profilePath;
    }
}
