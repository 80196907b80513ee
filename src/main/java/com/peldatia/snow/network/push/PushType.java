package com.peldatia.snow.network.push;

/** What a push is about; the id is shared with NotificationType. */
public enum PushType {
    CHAT(1), SCREEN_SHOT(2), STORY(3), STORY_LIKE(4), RECOMMEND_FRIEND(5), ADD_FRIEND(6), MAKE_FRIENDS(7),
    LIVECAST(8), MULTIPURPOSE(9);

    private final int id;

    PushType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
