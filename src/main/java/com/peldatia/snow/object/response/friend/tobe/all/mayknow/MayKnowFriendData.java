package com.peldatia.snow.object.response.friend.tobe.all.mayknow;

import com.peldatia.snow.object.response.friend.tobe.all.BaseTobeFriendData;

import lombok.Getter;

/**
 * Someone the user may know through mutual friends; mutualFriendId names one of them.
 */
@Getter
public class MayKnowFriendData extends BaseTobeFriendData {
    private int mutualFriendCount;
    private String mutualFriendId;
}
