package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * Totals of a live cast that just ended; runtime in seconds.
 */
@Getter
public class LiveCastStopResponse extends BaseObject {
    private long runtime;
    private int participantCount;
    private long likeCount;
    private int addedFriendCount;
}
