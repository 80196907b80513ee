/*
 * Identity fields of a blocked friend, with friendUserSeq as a number beside the string friendId.
 */
package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The friend just blocked.
 */
@Getter
public class BlockFriendResponse extends BaseObject {
    private String friendId;
    private String friendName;
    private long friendUserSeq;
    private String profilePath;
}
