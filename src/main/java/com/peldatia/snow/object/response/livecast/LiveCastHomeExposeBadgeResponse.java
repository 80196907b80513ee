package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The live cast badge of the home tab. Not valid means the stored badge is dropped.
 */
@Getter
public class LiveCastHomeExposeBadgeResponse extends BaseObject {
    private int badgeCount;
    private boolean vaild;

    public boolean isVaild() {
        return vaild;
    }
}
