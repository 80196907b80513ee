package com.peldatia.snow.object.response.friend.tobe.all;

import lombok.Getter;

/**
 * One person in a list of people to befriend.
 */
@Getter
public class BaseTobeFriendData {
    private String friendId;
    private String friendName;
    private long friendSeq;
    private String profilePath;
}
