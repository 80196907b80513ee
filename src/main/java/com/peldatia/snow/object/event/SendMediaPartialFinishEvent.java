package com.peldatia.snow.object.event;

import com.peldatia.snow.bdo.model.Receiver;

import lombok.Builder;
import lombok.Getter;

/**
 * The send to one receiver ended. updateTid and pendChatLogTid name the item and the pending chat
 * log; e is the failure, if any.
 */
@Getter
@Builder
public class SendMediaPartialFinishEvent {
    private boolean success;
    private Receiver receiver;
    private long updateTid;
    private long pendChatLogTid;
    private Throwable e;
    private int entryPoint;
}
