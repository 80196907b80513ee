package com.peldatia.snow.object.event.story;

import lombok.Builder;
import lombok.Getter;

/**
 * The story list must be redrawn; withQueries asks for the stored stories to be read again.
 */
@Getter
@Builder
public class StoryListRefreshNeedEvent {
    private boolean withQueries;
    private FROM from;

    public enum FROM {
        SEND
    }
}
