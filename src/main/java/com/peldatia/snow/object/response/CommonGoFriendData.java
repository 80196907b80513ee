package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.FriendModel;
import java.util.List;

import lombok.Getter;

/**
 * The friend list of a sync: friends, people who added the user, recommendations. requestTime is in seconds.
 */
@Getter
public class CommonGoFriendData {
    private List<FriendModel> friends;
    private AddedMeData addedMe;
    private List<RecommendData> recommend;
    private long requestTime;
}
