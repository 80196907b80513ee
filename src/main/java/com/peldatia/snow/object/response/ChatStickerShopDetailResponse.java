package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * A chat sticker pack's shop page; only its code is read.
 */
@Getter
public class ChatStickerShopDetailResponse extends BaseObject {
}
