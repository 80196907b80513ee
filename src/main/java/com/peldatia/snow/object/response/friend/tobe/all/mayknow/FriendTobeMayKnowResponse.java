package com.peldatia.snow.object.response.friend.tobe.all.mayknow;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * One page of people the user may know.
 */
@Getter
public class FriendTobeMayKnowResponse extends BaseObject {
    private List<MayKnowFriendData> friends;
    private boolean hasMore;
}
