package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.StoryModel;
import java.util.List;

import lombok.Getter;

/**
 * Friends' stories in a go sync; syncType is a SyncType code.
 */
@Getter
public class CommonGoStory extends AbstractCommonGoBase {
    private int syncType;
    private List<StoryModel> data;
}
