package com.peldatia.snow.object.response;

import lombok.Getter;

/**
 * Call sticker packs in a go sync; the loader reads them.
 */
@Getter
public class VoipStickerPackResponse extends AbstractCommonGoBase {
}
