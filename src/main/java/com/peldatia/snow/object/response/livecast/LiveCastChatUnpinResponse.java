package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to unpinning a chat; only its code is read.
 */
@Getter
public class LiveCastChatUnpinResponse extends BaseObject {
}
