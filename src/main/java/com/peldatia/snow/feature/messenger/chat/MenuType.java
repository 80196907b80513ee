/*
 * Five menu action constants with no data or behaviour.
 */
package com.peldatia.snow.feature.messenger.chat;

public enum MenuType {
    INVITE,
    PROFILE,
    BLOCK,
    NOTI_ALERT,
    LEAVE;
}
