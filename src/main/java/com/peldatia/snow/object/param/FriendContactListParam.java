package com.peldatia.snow.object.param;

import com.peldatia.snow.database.model.ContactModel;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The device's contacts and the checksum of what was read, for a contact sync.
 */
@Getter
@Setter
public class FriendContactListParam {
    private String checksum;
    private List<ContactModel> userList;
}
