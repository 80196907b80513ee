package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * A live cast's like count after the user's likes were added.
 */
@Getter
public class LikeAddCountResponse extends BaseObject {
    private long liveCastSeq;
    private String userId;
    private long likeCount;
}
