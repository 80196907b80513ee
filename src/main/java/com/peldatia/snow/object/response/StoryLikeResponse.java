package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The like count of one story.
 */
@Getter
public class StoryLikeResponse extends BaseObject {
    private String friendId;
    private String storyId;
    private long likeCount;
}
