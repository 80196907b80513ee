package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The publisher's cover image after the change.
 */
@Getter
public class PublisherCoverUpdateResponse extends BaseObject {
    private String customCoverImagePath;
}
