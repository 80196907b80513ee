package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The like count of one live story.
 */
@Getter
public class LiveStoryLikeCountResponse extends BaseObject {
    private String liveId;
    private String storyId;
    private int likeCount;
}
