package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to a friend profile load; only its code is read.
 */
@Getter
public class FriendData extends BaseObject {
}
