package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.database.model.ContactModel;
import java.util.List;

import lombok.Getter;

/**
 * Address book entries that are friends (friendList) or other users (userList), and the checksum of what was matched.
 */
@Getter
public class FindFriendContactResponse extends BaseObject {
    private String contactChecksum;
    private List<ContactModel> friendList;
    private List<ContactModel> userList;
}
