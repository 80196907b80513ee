/*
 * Maps integer codes to report targets, a chat (0) or a whole livecast (1).
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastReportType {
    CHAT(0), LIVECAST(1);
    int value;

    LiveCastReportType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static LiveCastReportType find(int input) {
        for (LiveCastReportType type : LiveCastReportType.values()) {
            if (type.getValue() == input) {
                return type;
            }
        }
        // Unknown codes return null, so callers must handle it.
        return null;
    }
}
