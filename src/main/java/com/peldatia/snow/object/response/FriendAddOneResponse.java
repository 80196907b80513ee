package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.database.model.StoryModel;

import lombok.Getter;

/**
 * The friend just added, with their latest story meta if they have one.
 */
@Getter
public class FriendAddOneResponse extends BaseObject {
    private String friendId;
    private long friendSeq;
    private String name;
    private String profilePath;
    private StoryModel storyMeta;
}
