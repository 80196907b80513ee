package com.peldatia.snow.object.event;

import lombok.Builder;
import lombok.Getter;

/**
 * Stops tiny video players. videoPath is the one that keeps playing; null stops them all.
 */
@Getter
@Builder
public class TinyVideoPlayerStopEvent {
    private String videoPath;
}
