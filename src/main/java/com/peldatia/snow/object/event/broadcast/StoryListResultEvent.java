package com.peldatia.snow.object.event.broadcast;

import lombok.Builder;
import lombok.Getter;

/**
 * A story list fetch ended.
 */
@Getter
@Builder
public class StoryListResultEvent {
    private boolean success;
}
