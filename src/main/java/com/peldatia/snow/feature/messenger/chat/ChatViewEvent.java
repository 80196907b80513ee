/*
 * Constants naming keyboard, scrolling and profile-change events for the chat view.
 */
package com.peldatia.snow.feature.messenger.chat;

public enum ChatViewEvent {
    HIDE_KEYBOARD,
    SHOW_KEYBOARD,
    SCROLL_TO_BOTTOM,
    CHECK_AND_SCROLL_TO_BOTTOM,
    KEYBOARD_STATUS_CHANGE_SHOW,
    KEYBOARD_STATUS_CHANGE_HIDE,
    SHOW_PROFILE_CHANGE;
}
