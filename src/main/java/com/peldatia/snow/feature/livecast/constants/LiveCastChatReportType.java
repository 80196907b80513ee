/*
 * Maps integer codes to the chat report actions REPORT (0) and BLOCK (1).
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastChatReportType {
    REPORT(0), BLOCK(1);

    int value;

    LiveCastChatReportType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static LiveCastChatReportType find(int input) {
        for (LiveCastChatReportType type : LiveCastChatReportType.values()) {
            if (type.getValue() == input) {
                return type;
            }
        }
        // An unknown code yields null rather than a default, so callers must check the result.
        return null;
    }
}
