/*
 * Decodes integer codes into a user role (UserType) and a chat permission (ChatPermission).
 * UserType treats its codes as bit flags, with bit 2 marking admin on top of the publisher or
 * manager role.
 */
package com.peldatia.snow.feature.livecast.constants;

import com.peldatia.nb.common.util.logger.NLog;

public class LiveCastMyInfo {
    public static enum UserType {
        NORMAL(0),
        PUBLISHER(1),
        MANAGER(2),

        ADMIN(1 << 2),
        /**
         * Composite values: PUBLISHER_ADMIN is 1|4 = 5 and MANAGER_ADMIN is 2|4 = 6; earlier
         * constants are already initialized here, so referencing them works.
         */
        PUBLISHER_ADMIN(PUBLISHER.getValue() | ADMIN.getValue()),
        MANAGER_ADMIN(MANAGER.getValue() | ADMIN.getValue());

        final int value;

        UserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static UserType find(int input) {
            for (UserType type : values()) {
                if (type.value == input) {
                    NLog.debug("LiveCastMyInfo",
                            "input: " + input
                                    + ", return: "
                                    + type.name() + "(" + type.value + ")"
                    );
                    return type;
                }
            }

            // No exact match, so fall back by flag bits, manager checked before publisher: 7
            // (1|2|4) resolves to MANAGER, 3 to MANAGER, and 8 to NORMAL.
            UserType userType = NORMAL;
            if ((input & MANAGER.value) > 0) {
                userType = MANAGER;
            } else if ((input & PUBLISHER.value) > 0) {
                userType = PUBLISHER;
            }

            return userType;
        }

    }

    public static enum ChatPermission {
        NORMAL(0),
        BLOCKED(1);

        int value;

        ChatPermission(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ChatPermission find(int input) {
            for (ChatPermission type : values()) {
                if (type.getValue() == input) {
                    return type;
                }
            }
            // An unknown code is treated as BLOCKED, not NORMAL.
            return BLOCKED;
        }
    }
}
