package com.peldatia.snow.object.event;

import lombok.Builder;
import lombok.Getter;

/**
 * Asks the home screen to open the chat with one friend.
 */
@Getter
@Builder
public class ChatJointEvent {
    private String friendId;
}
