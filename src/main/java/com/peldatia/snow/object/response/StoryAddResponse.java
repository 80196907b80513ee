package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The story item the server stored for an upload.
 */
@Getter
public class StoryAddResponse extends BaseObject {
    private String storyId;
    private String storyFilePath;
    private String thumbnailFilePath;
    private long registeredDatetime;
}
