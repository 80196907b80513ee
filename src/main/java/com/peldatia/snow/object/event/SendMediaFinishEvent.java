package com.peldatia.snow.object.event;

import com.peldatia.snow.bdo.model.Receiver;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import me.snow.chat.struct.chatlog.ChatLogType;

/**
 * A send to all receivers ended. entryPoint is a LandingEntryPoint ordinal; messageResId, when
 * positive, is the error text to show on failure.
 */
@Getter
@Builder
public class SendMediaFinishEvent {
    private long tid;
    private int entryPoint;
    private boolean isStory;
    private boolean isSuccess;
    private ChatLogType messageType;
    private List<Receiver> receiverList;
    @Setter
    private int messageResId;
}
