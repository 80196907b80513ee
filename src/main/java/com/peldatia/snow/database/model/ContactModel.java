package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * An address book entry, keyed by its mobile number. friendId is set when the number belongs
 * to a user of the app; it is empty otherwise.
 */
public class ContactModel extends RealmObject {
    @PrimaryKey
    @Required
    private String mobile;
    private String friendId;
    private String friendName;
    private String profilePath;

    public ContactModel() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
