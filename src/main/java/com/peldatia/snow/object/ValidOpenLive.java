package com.peldatia.snow.object;

import lombok.Builder;
import lombok.Getter;

/**
 * An open live that can still receive posts, as the friend picker lists it.
 */
@Getter
@Builder
public class ValidOpenLive {
    private String liveId;
    private String liveName;
    private String liveUserId;
    private long liveUserSeq;
    private String profilePath;
    private int sortOrder;
}
