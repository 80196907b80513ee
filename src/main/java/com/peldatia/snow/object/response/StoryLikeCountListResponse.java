/*
 * Wraps several StoryLikeResponse entries, each keyed by friendId and storyId, in one answer.
 */
package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * Like counts of several stories.
 */
@Getter
public class StoryLikeCountListResponse extends BaseObject {
    private List<StoryLikeResponse> storyLikeCountList;
}
