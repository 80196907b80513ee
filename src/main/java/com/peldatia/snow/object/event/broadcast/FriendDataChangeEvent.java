package com.peldatia.snow.object.event.broadcast;

import lombok.Getter;

/**
 * Friend data changed: one friend (eventType with friendId), a full sync boundary (syncType), or
 * anything at all (no arguments, UNDEFINED).
 */
@Getter
public class FriendDataChangeEvent {
    private EventType eventType = EventType.UNDEFINED;
    private String friendId;
    private SyncType syncType;

    public FriendDataChangeEvent() {
    }

    public FriendDataChangeEvent(EventType eventType, String friendId) {
        this.eventType = eventType;
        this.friendId = friendId;
    }

    public FriendDataChangeEvent(SyncType syncType) {
        this.syncType = syncType;
    }

    public enum EventType {
        UNDEFINED, ADD, UPDATE, DELETE
    }

    public enum SyncType {
        FULL_BEFORE, FULL_AFTER
    }
}
