package me.snow.voip.call.model;

import lombok.Getter;
import lombok.Setter;
import me.snow.chat.protocol.request.AckCallRequest;
import me.snow.chat.repository.model.SnowNotifyCallReceive;
import me.snow.chat.repository.model.SnowProfile;

/** An incoming call handed to the call service: the call, the caller and how it arrived. */
@Getter
@Setter
public class VoipNotifyCall {
    private SnowNotifyCallReceive notifyCallReceive;
    private SnowProfile profile;
    private AckCallRequest.AckBy ackBy;
}
