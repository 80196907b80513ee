package me.snow.common.camera;

import lombok.Getter;
import lombok.Setter;

/** One measurement of a call's connection, sent with the call statistics. */
@Getter
@Setter
public class VoipStat {
    private long time;
    private String status;
    private int bitrate;
}
