/*
 * Maps account states to integer codes.
 */
package me.snow.chat.struct.security;

/** Account state of a chat user. */
public enum UserType {
    NORMAL(0), WITHDRAW(1);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static UserType of(Integer value) {
        // Null and every code other than 1 read as NORMAL.
        return value != null && value == WITHDRAW.value ? WITHDRAW : NORMAL;
    }
}
