package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.object.FindSnsFriendInfo;
import java.util.List;

import lombok.Getter;

/**
 * SNS friends who use the app: already friends (friendList) or not yet (userList).
 */
@Getter
public class FindFriendSnsResponse extends BaseObject {
    private List<FindSnsFriendInfo> friendList;
    private List<FindSnsFriendInfo> userList;
}
