package com.peldatia.snow.object.request;

import lombok.Builder;
import lombok.Getter;

/**
 * One friend asked for in a story fetch; only stories added after lastAddedTime are wanted.
 */
@Getter
@Builder
public class StoryList {
    private String friendId;
    private long lastAddedTime;
}
