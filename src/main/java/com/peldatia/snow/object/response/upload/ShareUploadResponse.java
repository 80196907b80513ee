package com.peldatia.snow.object.response.upload;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The public link of an uploaded share.
 */
@Getter
public class ShareUploadResponse extends BaseObject {
    private String url;
}
