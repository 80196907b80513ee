package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to a hidden story list request; only its code is read.
 */
@Getter
public class StoryListHideResponse extends BaseObject {
}
