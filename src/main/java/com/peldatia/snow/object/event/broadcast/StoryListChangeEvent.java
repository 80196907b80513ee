package com.peldatia.snow.object.event.broadcast;

import lombok.Builder;
import lombok.Getter;

/**
 * The stored story list changed (or failed to load); needAPIcall asks listeners to fetch again.
 */
@Getter
@Builder
public class StoryListChangeEvent {
    private boolean success;
    private boolean needAPIcall;
}
