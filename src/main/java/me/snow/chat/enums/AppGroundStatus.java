package me.snow.chat.enums;

/** Whether the app is on screen; sent to the chat server so it can hold pushes. */
public enum AppGroundStatus {
    FOREGROUND, BACKGROUND
}
