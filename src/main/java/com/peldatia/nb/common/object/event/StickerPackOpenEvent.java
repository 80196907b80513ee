/*
 * Carries a single sticker pack id, set through the Lombok builder and read through its getter.
 */
package com.peldatia.nb.common.object.event;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class StickerPackOpenEvent {

    private String stickerPackId;

}
