/*
 * Enumerates the two chat row kinds, CHAT and ADD_FRIEND.
 */
package com.peldatia.snow.feature.livecast.overlay;

public enum LiveCastChatViewType {
    CHAT,
    ADD_FRIEND
}
