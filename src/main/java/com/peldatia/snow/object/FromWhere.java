package com.peldatia.snow.object;

import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;

/**
 * The screen a friend profile or an add-friend screen was opened from. Passed in intents and
 * arguments under FromWhere's simple class name.
 */
public enum FromWhere {
    CAMERA,
    CHAT,
    CHANNEL,
    STORY,
    LIVECAST_LIST,
    FRIEND_LIST_IN_ACTIVITY,
    FRIEND_LIST_IN_CAMERA,
    ADD_FRIEND,
    ADD_FRIEND_BY_NAME,
    ADD_FRIEND_FROM_CONTACT,
    ADD_FRIEND_BY_FACEBOOK,
    ADD_FRIEND_BY_LINE;

    /**
     * The origin that requestFrom stands for; requests from elsewhere (menu, friend pickers, none)
     * keep defaultFrom, the screen being opened.
     */
    public static FromWhere convert(RequestFrom requestFrom, FromWhere defaultFrom) {
        if (requestFrom == null) {
            return defaultFrom;
        }
        switch (requestFrom) {
            case CHANNEL:
                return CHANNEL;
            case STORY:
                return STORY;
            case MY_FRIENDS_LIST:
                return FRIEND_LIST_IN_ACTIVITY;
            case CAMERA:
                return FRIEND_LIST_IN_CAMERA;
            default:
                return defaultFrom;
        }
    }
}
