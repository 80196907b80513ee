package com.peldatia.snow.object.event;

import com.peldatia.snow.bdo.model.Receiver;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * A packaged item started sending. messageType is the chat log type code.
 */
@Getter
@Builder
public class SendMediaStartEvent {
    private long tid;
    private List<Receiver> receiverList;
    private int messageType;
}
