package com.peldatia.snow.object.response.friend.tobe.all;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.object.response.friend.tobe.all.addedme.FriendTobeAddedMeResponse;
import com.peldatia.snow.object.response.friend.tobe.all.know.FriendTobeKnowResponse;
import com.peldatia.snow.object.response.friend.tobe.all.mayknow.FriendTobeMayKnowResponse;

import lombok.Getter;

/**
 * The first page of each list of people to befriend. Later pages are asked for with standardTime.
 */
@Getter
public class FriendTobeAllResponse extends BaseObject {
    private FriendTobeAddedMeResponse addedMe;
    private FriendTobeKnowResponse know;
    private FriendTobeMayKnowResponse mayKnow;
    private long standardTime;
}
