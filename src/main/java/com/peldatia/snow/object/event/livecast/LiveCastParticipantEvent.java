package com.peldatia.snow.object.event.livecast;

import com.peldatia.nb.common.util.bus.BusProvider;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Tells the watching screen of a live cast that something it shows changed.
 */
@Getter
@AllArgsConstructor
public class LiveCastParticipantEvent {
    private EventType eventType;

    /**
     * Posts the event on the main thread.
     */
    public static void send(EventType eventType) {
        BusProvider.getInstance().postOnMainThread(new LiveCastParticipantEvent(eventType));
    }

    public enum EventType {
        CHANGE_STREAM_QUALITY
    }
}
