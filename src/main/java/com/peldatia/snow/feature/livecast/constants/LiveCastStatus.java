/*
 * Maps integer codes to the broadcast lifecycle states noted below; the accessor is value() rather
 * than getValue().
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastStatus {
    SCHEDULED(0),       //예약스트림
    ON_AIR(1),          //방송준비중/방송중
    ENDED(2),           //방송종료(기본)
    SCHEDULE_END(3),    //예약스트림 종료
    ENDED_BY_ADMIN(4),  //스트리머에 의해서 종료
    ENDED_BY_SYSTEM(5); //시스템에 의해서 종료

    int value;

    LiveCastStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static LiveCastStatus find(int input) {
        for (LiveCastStatus status : LiveCastStatus.values()) {
            if (status.value() == input) {
                return status;
            }
        }
        // An unknown code reads as the default ended state, so it is never taken for on air.
        return LiveCastStatus.ENDED;
    }
}
