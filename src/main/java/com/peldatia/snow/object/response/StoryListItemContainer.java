package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.StoryItemModel;
import java.util.List;

import lombok.Getter;

/**
 * One friend's stories in a story fetch; syncType is a SyncType code.
 */
@Getter
public class StoryListItemContainer {
    private String userId;
    private int syncType;
    private List<StoryItemModel> stories;
}
