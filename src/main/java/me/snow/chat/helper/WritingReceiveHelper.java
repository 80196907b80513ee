package me.snow.chat.helper;

import me.snow.chat.repository.model.SnowWritingResponse;

/** Typing notices of other members of chats this user is in. */
public class WritingReceiveHelper {

    public boolean accept(SnowWritingResponse writing, long myUid, boolean knownChat) {
        return knownChat && writing.getUid() != myUid;
    }
}
