package me.snow.chat.struct;

/** Why a call did not connect. */
public enum CancelCallStatus {
    CANCELED, REJECTED, NO_ANSWER
}
