/*
 * Signals that stored messages changed; its EventType has only UNDEFINED.
 */
package com.peldatia.snow.object.event.broadcast;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stored messages changed.
 */
@Getter
@AllArgsConstructor
public class MessageDataChangeEvent {
    private EventType eventType;

    public enum EventType {
        UNDEFINED
    }
}
