/*
 * Row kinds with fixed integer codes running from 1 to 9.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

public enum ViewType {
    FRIEND(1),
    MY_STORY(2),
    MY_STORY_LARGE(3),
    LIVE_STORY(4),
    HEADER(5),
    ADD_FRIEND_BUTTON(6),
    SHARE_SNS(7),
    CHAT(8),
    GROUP_DESCRIPTION(9),
    ;
    private int value;

    ViewType(int value) {
        this.value = value;
    }

    /**
     * Searches the codes one by one; any unmatched code, such as 0 or 10, falls back to FRIEND
     * instead of throwing.
     */
    public static ViewType valueOf(int viewType) {
        ViewType[] values = values();
        for (ViewType item : values) {
            if (item.getValue() == viewType) {
                return item;
            }
        }
        return FRIEND;
    }

    public int getValue() {
        return value;
    }
}
