package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to a chat block or unblock; only its code is read.
 */
@Getter
public class BlockChatResponse extends BaseObject {
}
