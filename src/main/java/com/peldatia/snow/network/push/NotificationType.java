package com.peldatia.snow.network.push;

/**
 * A kind of status bar notification. Its id (the PushType id it shows) is the notification id, so
 * a new notification of a kind replaces the previous one.
 */
public enum NotificationType {
    RECEIVE(1), SCREEN_SHOT(2), STORY(3), STORY_LIKE(4), RECOMMEND_FRIEND(5), ADD_FRIEND(6), MAKE_FRIEND(7),
    LIVECAST(8), MULTIPURPOSE(9);

    private final int id;

    NotificationType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Null for an id no kind has. */
    public static NotificationType find(int id) {
        for (NotificationType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
