/*
 * Lists system feed kinds, each constant pairing an int type code with a long lid, passed to the
 * constructor in that order; only the lid is exposed, through getLid.
 */
package com.peldatia.snow.feature.messenger.chat;

public enum SystemFeedType {

    NONE(10000, 0),
    NOTICE_DISAPPEAR(1001, -1),
    ONE_TO_ONE_WITH_BLOCK_USER(10002, -2),
    MODIFY_GROUP_PROFILE(10003, 0),
    INVITED_NOT_FRIEND(1004, 0), // only lid 0.
    INVITED_BLOCKED_USER(1005, 0), // only lid 0
    ;


    public long getLid() {
        return lid;
    }

    private long lid;
    private int type;

    SystemFeedType(int type, long lid) {
        this.type = type;
        this.lid = lid;
    }

}
