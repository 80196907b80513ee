package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;
import lombok.Setter;

/**
 * A live cast just created: its number and the chat channel (cid, name, password) that goes with it.
 * The title is kept here when the publisher renames the cast.
 */
@Getter
public class LiveCastCreateResponse extends BaseObject {
    private long liveCastSeq;
    private long cid;
    private String channelName;
    private String channelPassword;
    private int liveCastOpenType;
    @Setter
    private String title;
}
