package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.StoryItemModel;
import java.util.List;

import lombok.Getter;

/**
 * The user's own story items in a go sync; syncType is a SyncType code.
 */
@Getter
public class CommonGoMyStory extends AbstractCommonGoBase {
    private int syncType;
    private List<StoryItemModel> data;
}
