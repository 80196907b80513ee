/*
 * Maps integer codes to a viewer's membership events: joining, leaving, being kicked, or being
 * kicked by the system.
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastUserStatus {
    JOIN(0),            // 입장
    LEAVE(1),           // 퇴장
    KICKED(2),          // 강퇴
    KICKED_SYSTEM(3);   // 시스템 강퇴

    int value;

    LiveCastUserStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LiveCastUserStatus find(int type) {
        for (LiveCastUserStatus status : values()) {
            if (status.getValue() == type) {
                return status;
            }
        }
        // No default: unknown codes give null.
        return null;
    }
}
