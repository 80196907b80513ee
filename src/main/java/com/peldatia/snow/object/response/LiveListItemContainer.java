package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.LiveItemModel;
import java.util.List;

import lombok.Getter;

/**
 * One live's stories in a live fetch; syncType is a LiveSyncType code.
 */
@Getter
public class LiveListItemContainer {
    private String liveId;
    private int syncType;
    private List<LiveItemModel> liveStories;
}
