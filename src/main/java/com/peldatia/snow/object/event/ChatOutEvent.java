package com.peldatia.snow.object.event;

/**
 * Carries no data: a chat was left, so the channel list redraws.
 */
public class ChatOutEvent {
}
