package com.peldatia.snow.object.event.broadcast;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Re-posts a push event for the home screen's in-app notification area.
 */
@Getter
@AllArgsConstructor
public class PushEventWrapper {
    private PushEvent eventMessage;
}
