package me.snow.chat.struct.chat;

/** How a received snap was captured by its viewer; the values are bit flags. */
public enum PickpocketType {
    SCREENSHOT(1), SAVE(2);

    private final int value;

    PickpocketType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
