package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * How many friends' stories the user hides.
 */
@Getter
public class StoryHideCountResponse extends BaseObject {
    private int count;
}
