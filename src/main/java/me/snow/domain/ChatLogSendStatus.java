package me.snow.domain;

/** Send state of a chat log as shown on screen. */
public enum ChatLogSendStatus {
    NOT_YET, SENDING, SEND_SUCCESS, SEND_FAIL, DOWNLOADING
}
