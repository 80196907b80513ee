package me.snow.chat.helper;

import me.snow.chat.repository.model.SnowSnapReadResponse;

/** Alerts about snap reads go to the snap's sender, never about their own playing. */
public class SnapReadAlertReceiveHelper {

    public boolean isAlertForMe(SnowSnapReadResponse read, long myUid) {
        return read.getSenderId() == myUid && read.getUid() != myUid;
    }
}
