/*
 * Lists the screens an add-friends request can come from, each with a fixed int code, plus NONE
 * (-1) as the fallback.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends;

public enum RequestFrom {
    NONE(-1),
    FRIEND_SELECT(0),
    MENU(1),
    MY_FRIENDS_LIST(2),
    CHANNEL(3),
    STORY(4),
    CAMERA(5),
    CHAT_FRIEND_SELECT(6);

    private final int mFromWhere;

    RequestFrom(int fromWhere) {
        this.mFromWhere = fromWhere;
    }

    public int getFromWhere() {
        return mFromWhere;
    }

    /**
     * Looks up an entry by its int code with a linear scan, for example 3 gives CHANNEL. Unknown
     * codes such as 7 give NONE. This overloads the enum's built-in valueOf(String).
     */
    public static RequestFrom valueOf(int fromWhereValue) {
        for (RequestFrom fromWhere : RequestFrom.values()) {
            if (fromWhere.getFromWhere() == fromWhereValue) {
                return fromWhere;
            }
        }
        return RequestFrom.NONE;
    }
}
