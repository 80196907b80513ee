/*
 * Names the sync modes, each tied to an int code so they can be looked up from a stored number.
 */
package com.peldatia.snow.bdo.model;

public enum SyncType {

    FULLSYNC(0),
    DELTA(1),
    UNKNOWN(2);

    private int code;

    SyncType(int code) {
        this.code = code;
    }

    /**
     * Scans every constant for a matching code: 1 gives DELTA, and a code with no match, such as
     * 5, gives UNKNOWN rather than null.
     */
    public static SyncType find(int code) {
        SyncType[] types = SyncType.values();
        for (SyncType type : types) {
            if (type.code == code) {
                return type;
            }
        }

        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
