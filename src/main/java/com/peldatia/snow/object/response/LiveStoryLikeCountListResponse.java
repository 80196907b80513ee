package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * Like counts of a live's stories.
 */
@Getter
public class LiveStoryLikeCountListResponse extends BaseObject {
    private List<LiveStoryLikeCountResponse> liveLikeCountList;
}
