package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * Stories of the friends asked for.
 */
@Getter
public class StoryListResponse extends BaseObject {
    private List<StoryListItemContainer> stories;
}
