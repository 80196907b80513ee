package com.peldatia.snow.object.response;

import lombok.Getter;

/**
 * The friend part of a go sync; syncType is a SyncType code.
 */
@Getter
public class CommonGoFriend extends AbstractCommonGoBase {
    private int syncType;
    private CommonGoFriendData data;
    private int followersCount;
}
