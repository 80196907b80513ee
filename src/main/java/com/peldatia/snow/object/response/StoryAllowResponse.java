package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * Friends who may and may not see the user's story after a change.
 */
@Getter
public class StoryAllowResponse extends BaseObject {
    private List<String> allowFriendIds;
    private List<String> blockFriendIds;
}
