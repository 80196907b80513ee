package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to pinning a chat; only its code is read.
 */
@Getter
public class LiveCastChatPinResponse extends BaseObject {
}
