package com.peldatia.snow.object.event;

/**
 * Carries no data: the user asked to view their own story from the friend picker.
 */
public class SimpleViewMyStoryEvent {
}
