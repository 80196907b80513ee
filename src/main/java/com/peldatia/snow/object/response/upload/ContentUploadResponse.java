package com.peldatia.snow.object.response.upload;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * Where an uploaded message (filePath, thumbnailPath) or story (storyFilePath, storyThumbnailPath) is stored; tid names the upload.
 */
@Getter
public class ContentUploadResponse extends BaseObject {
    private long tid;
    private String filePath;
    private String thumbnailPath;
    private String storyFilePath;
    private String storyThumbnailPath;
}
