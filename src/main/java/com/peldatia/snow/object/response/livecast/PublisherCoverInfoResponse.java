package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The publisher's own cover image, when one was uploaded.
 */
@Getter
public class PublisherCoverInfoResponse extends BaseObject {
    private String customCoverImagePath;
}
