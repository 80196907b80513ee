package com.peldatia.snow.object.event.broadcast;

/**
 * Carries no data: every open screen closes itself.
 */
public class FinishApplicationEvent {
}
