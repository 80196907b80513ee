/*
 * Maps the publisher's presence from either an integer code or a boolean absence flag.
 */
package com.peldatia.snow.feature.livecast.constants;

public enum PublisherStatus {

    NORMAL(0),
    ABSENCE(1);

    int value;

    PublisherStatus(int value) {
        this.value = value;
    }

    /**
     * Unknown codes default to NORMAL.
     */
    public static PublisherStatus find(int value) {
        for (PublisherStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return NORMAL;
    }
    /**
     * true gives ABSENCE and false gives NORMAL.
     */
    public static PublisherStatus find(boolean isAbsence) {
        if (isAbsence) {
            return ABSENCE;
        }else{
            return NORMAL;
        }
    }
}
