package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The user just reported (and so blocked).
 */
@Getter
public class ReportResponse extends BaseObject {
    private String friendId;
    private String friendName;
    private long friendUserSeq;
    private String profilePath;
}
