package me.snow.chat.struct;

/** Outcome of a call, logged in the chat as a call event; the value is its code in the log's extra. */
public enum CallEventType {
    TERMINATED(1), CANCELED(2), REJECTED(3), NO_ANSWER(4);

    private final int value;

    CallEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
