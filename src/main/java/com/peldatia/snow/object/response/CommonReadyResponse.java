/*
 * Start-up values, with download counts, live cast access and the update notice grouped in their
 * own types.
 */
package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * Start-up values the server hands the app.
 */
@Getter
public class CommonReadyResponse extends BaseObject {
    /**
     * Boxed Long, so it can be null, unlike the int fields that read as zero.
     */
    private Long userSeq;
    private String profilePath;
    private String contactChecksum;
    private int storyValidHours;
    private int geoFilterDistance;
    private int geoFilterExpireMinutes;
    private List<String> shareIdList;
    private DownloadItemCount downloadItemCount;
    private boolean reporter;
    private String senseTime;
    private LiveCast liveCast;
    private CommonReadyUpdate update;
}
