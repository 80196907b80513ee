package com.peldatia.snow.object.response.friend.tobe.all.know;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * One page of people the user knows.
 */
@Getter
public class FriendTobeKnowResponse extends BaseObject {
    private List<KnowFriendData> friends;
    private boolean hasMore;
}
