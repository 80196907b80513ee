/*
 * Maps integer sync codes to constants; find scans values() in declaration order and returns
 * UNKNOWN when no code matches, so find(7) gives UNKNOWN, as does find(3).
 */
package com.peldatia.snow.bdo.model;

/**
 * 0: full sync
 * 1: delta
 */
public enum LiveSyncType {
    FULLSYNC(0), DELTA(1), INIT(2), UNKNOWN(3);

    private int code;

    LiveSyncType(int code) {
        this.code = code;
    }

    public static LiveSyncType find(int code) {
        for (LiveSyncType type : LiveSyncType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }

        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
