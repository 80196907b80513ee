package com.peldatia.snow.object.event.broadcast;

/**
 * Carries no data: the chat channel list changed.
 */
public class ChatChannelDataChangeEvent {
}
