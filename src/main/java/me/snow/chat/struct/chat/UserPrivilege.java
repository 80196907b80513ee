/*
 * Models a user's live-cast rights as an immutable int bit mask. The four flag constants are
 * single bits and the static instances wrap them. Add and remove build new instances from masks
 * rather than changing one. Equality and hash depend only on the mask, so a combined value equals
 * a constant with the same bits.
 */
package me.snow.chat.struct.chat;

/** Rights of a user in a live-cast chat, as bit flags; NORMAL has none. */
public class UserPrivilege {
    static final int CREATOR_FLAG = 1;
    static final int MANAGER_FLAG = 1 << 1;
    static final int OPERATOR_FLAG = 1 << 2;
    static final int BLOCKED_FLAG = 1 << 3;

    /**
     * Mask 0, the only value for which isNormal is true.
     */
    public static final UserPrivilege NORMAL = new UserPrivilege(0);
    public static final UserPrivilege CREATOR = new UserPrivilege(CREATOR_FLAG);
    public static final UserPrivilege MANAGER = new UserPrivilege(MANAGER_FLAG);
    public static final UserPrivilege OPERATOR = new UserPrivilege(OPERATOR_FLAG);
    public static final UserPrivilege BLOCKED = new UserPrivilege(BLOCKED_FLAG);

    private final int value;

    public UserPrivilege(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isNormal() {
        return value == 0;
    }

    public boolean isCreator() {
        return (value & CREATOR_FLAG) != 0;
    }

    public boolean isManager() {
        return (value & MANAGER_FLAG) != 0;
    }

    public boolean isOperator() {
        return (value & OPERATOR_FLAG) != 0;
    }

    public boolean isBlocked() {
        return (value & BLOCKED_FLAG) != 0;
    }

    /**
     * Null on either side counts as 0; CREATOR (1) plus MANAGER (2) gives 3, for which isCreator
     * and isManager both hold.
     */
    public static UserPrivilege addPrivilege(UserPrivilege privilege, UserPrivilege added) {
        return new UserPrivilege(valueOf(privilege) | valueOf(added));
    }

    /**
     * Clears the removed bits: 3 & ~2 leaves 1, so removing MANAGER from 3 yields a value equal to
     * CREATOR.
     */
    public static UserPrivilege removePrivilege(UserPrivilege privilege, UserPrivilege removed) {
        return new UserPrivilege(valueOf(privilege) & ~valueOf(removed));
    }

    private static int valueOf(UserPrivilege privilege) {
        return privilege == null ? 0 : privilege.value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserPrivilege && ((UserPrivilege) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "UserPrivilege(" + value + ")";
    }
}
