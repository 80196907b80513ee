package com.peldatia.snow.object.event.broadcast;

import lombok.Builder;
import lombok.Getter;

/**
 * The stored live list changed (or failed to load); needAPIcall asks listeners to fetch again.
 */
@Getter
@Builder
public class LiveListChangeEvent {
    private boolean success;
    private boolean needAPIcall;
}
