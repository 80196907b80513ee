package com.peldatia.snow.object.response.friend.tobe.all.addedme;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * One page of people who added the user.
 */
@Getter
public class FriendTobeAddedMeResponse extends BaseObject {
    private List<AddedMeFriendData> friends;
    private boolean hasMore;
}
