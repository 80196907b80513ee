package me.snow.chat.helper;

import me.snow.chat.repository.model.SnowPickpocketResponse;

/** Someone captured a snap: only notices about this user's own snaps are passed on. */
public class PickPocketReceiveHelper {

    public boolean isForMe(SnowPickpocketResponse pickpocket, long myUid) {
        return pickpocket.getTo() == myUid && pickpocket.getUid() != myUid;
    }
}
