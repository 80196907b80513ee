package com.peldatia.snow.feature.messenger.channel.common;

/**
 * CONTACT and LINE map to AddFriendWhatever; NONE and ADD_FRIEND map to AddFriendNone.
 */
public enum  AddFriendType {
    NONE, // 그 어떠한 'Add(s) friends' 타입도 아닐 때.
    ADD_FRIEND_BY_CONTACT,
    ADD_FRIEND_BY_LINE,
    ADD_FRIEND
}
