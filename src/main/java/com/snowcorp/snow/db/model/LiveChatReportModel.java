/*
 * An immutable report row whose Lombok getters, such as getCid, getUid and getReportedTime, the
 * DAO reads.
 */
package com.snowcorp.snow.db.model;

import lombok.Getter;

/** A user this user reported in a live-cast chat. */
@Getter
public class LiveChatReportModel {
    private final long cid;
    private final long uid;
    private final long reportedTime;

    private LiveChatReportModel(long cid, long uid, long reportedTime) {
        this.cid = cid;
        this.uid = uid;
        this.reportedTime = reportedTime;
    }

    public static LiveChatReportModel create(long cid, long uid) {
        // Stamps reportedTime with the current epoch milliseconds, which the DAO sorts by.
        return new LiveChatReportModel(cid, uid, System.currentTimeMillis());
    }
}
