package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The text the user sends to invite friends.
 */
@Getter
public class InvitationResponse extends BaseObject {
    private String invitation;
}
