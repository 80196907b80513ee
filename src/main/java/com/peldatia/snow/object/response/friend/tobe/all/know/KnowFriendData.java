package com.peldatia.snow.object.response.friend.tobe.all.know;

import com.peldatia.snow.object.response.friend.tobe.all.BaseTobeFriendData;

import lombok.Getter;

/**
 * Someone the user knows; route is how (address book, SNS...).
 */
@Getter
public class KnowFriendData extends BaseTobeFriendData {
    private long registeredDatetime;
    private int route;
}
