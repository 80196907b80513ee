package me.snow.chat.extra;

import lombok.Getter;
import lombok.Setter;

/** Part of a push payload, read from its JSON. */
@Getter
@Setter
public class ExtraPPL {
    private long uid;
    private String callKey;
    private String callToken;
    private String devKey;
    private int cancelReason;
    private Boolean video;
    private String voipServer;
    private int voipPort;
}
