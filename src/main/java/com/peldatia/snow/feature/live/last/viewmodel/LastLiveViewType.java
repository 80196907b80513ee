/*
 * Lists the last-live row types, each with an int code from 1 to 4, and maps a code back to its
 * type.
 */
package com.peldatia.snow.feature.live.last.viewmodel;

public enum LastLiveViewType {

    TEMPLATE_1_TYPE(1), TEMPLATE_2_TYPE(2), TEMPLATE_CUSTOM_TYPE(3), DIVIDER(4);

    private int type;

    LastLiveViewType(int i) {
        type = i;
    }

    /**
     * Scans the constants in order, so 3 gives TEMPLATE_CUSTOM_TYPE. Any code without a match,
     * such as 0 or 5, falls back to TEMPLATE_1_TYPE instead of throwing.
     */
    public static LastLiveViewType valueOf(int type) {
        for (LastLiveViewType t : values()) {
            if (t.getType() == type) {
                return t;
            }
        }

        return TEMPLATE_1_TYPE;
    }

    public int getType() {
        return type;
    }


}
