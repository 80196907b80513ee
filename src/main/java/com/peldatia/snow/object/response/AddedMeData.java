package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.database.model.FriendModel;
import java.util.List;

import lombok.Getter;

/**
 * People who added the user: all of them, how many, and how many are new since the last sync.
 */
@Getter
public class AddedMeData extends BaseObject {
    private List<FriendModel> friends;
    private int count;
    private int deltaCount;
}
