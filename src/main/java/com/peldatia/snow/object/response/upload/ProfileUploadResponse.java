package com.peldatia.snow.object.response.upload;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * Where an uploaded profile image is stored.
 */
@Getter
public class ProfileUploadResponse extends BaseObject {
    private String filePath;
}
