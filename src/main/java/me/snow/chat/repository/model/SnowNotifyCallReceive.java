package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/** An incoming call: who calls, over which relay, with which token. */
@Getter
@Setter
@Accessors(chain = true)
public class SnowNotifyCallReceive {
    private long uid;
    private String callToken;
    private String voipServer;
    private int voipPort;
    private Boolean video;
}
