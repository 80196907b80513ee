package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * Stories of the lives asked for.
 */
@Getter
public class LiveListResponse extends BaseObject {
    private List<LiveListItemContainer> liveStories;
}
