package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * Chat stickers of a pack found by a keyword; only its code is read.
 */
@Getter
public class ChatStickerListResponse extends BaseObject {
}
